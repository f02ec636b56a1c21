/*
 * Kinds a news entry can have; News.newsType may also be null.
 */
package com.ixderix.twentyfourhours.screens.dashboardnew.objects

enum class NewsTypes {
    Voting, Link
}
