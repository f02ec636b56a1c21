// Stand-in for Firebase (not served by the registry): the entry object that the auth, database and
// analytics stand-ins hang their extension properties on.
package com.google.firebase.ktx

object Firebase
