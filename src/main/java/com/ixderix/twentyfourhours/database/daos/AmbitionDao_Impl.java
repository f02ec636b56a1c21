/*
 * Stores ambition rows in the `ambitions` table and reads them back, mapping each of fifteen
 * columns to and from an Ambition object. Writes go through three adapters built once in the
 * constructor: delete by id, update by id, and insert-or-update. Each is run by a suspending
 * method inside its own transaction. Reads are either one-shot suspending queries or Flows that
 * re-run whenever a watched table changes, and most of them map cursor rows with the same
 * column-by-column steps. Enum columns are stored as constant names and booleans as 1 or 0. The
 * read conversions must stay the mirror image of the bind code, or rows written by one path will
 * fail to load in another. One query also attaches each row's HabitType from the `types` table
 * through a batched lookup keyed by habitTypeId.
 */
package com.ixderix.twentyfourhours.database.daos;

import android.database.Cursor;
import android.icu.util.Calendar;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixderix.twentyfourhours.database.converters.Converters;
import com.ixderix.twentyfourhours.database.objects.Ambition;
import com.ixderix.twentyfourhours.database.objects.AmbitionType;
import com.ixderix.twentyfourhours.database.objects.AmbitionWithType;
import com.ixderix.twentyfourhours.database.objects.HabitType;
import com.ixderix.twentyfourhours.database.objects.TimeSpan;
import com.ixderix.twentyfourhours.screens.custom.objects.RatioStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and assigned in the constructor. After construction, only the database and
 * the converter instance are consulted by the methods below.
 */
@SuppressWarnings("unchecked")
public final class AmbitionDao_Impl implements AmbitionDao {
  /**
   * Database that every query, transaction and adapter here runs against. It also supplies the
   * table invalidation tracking that the Flow-returning queries depend on.
   */
  private final RoomDatabase __db;

  /**
   * Deletes by primary key only. Its bind step reads just the id, so the other fields of the
   * passed Ambition have no effect on which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<Ambition> __deletionAdapterOfAmbition;

  /**
   * Full-row update keyed on id. It uses OR ABORT, so a constraint violation fails the statement
   * with an exception instead of silently ignoring or replacing rows.
   */
  private final EntityDeletionOrUpdateAdapter<Ambition> __updateAdapterOfAmbition;

  /**
   * Backs both insert methods. It tries the INSERT first and, when that fails on a unique or
   * primary-key conflict, runs the paired UPDATE instead, so inserting an ambition whose id
   * already exists overwrites that row.
   */
  private final EntityUpsertionAdapter<Ambition> __upsertionAdapterOfAmbition;

  /**
   * Single converter instance shared by every bind and read path. It handles the date column
   * (Calendar to and from a nullable Long) and the icon column of HabitType rows.
   */
  private final Converters __converters = new Converters();

  /**
   * Only assigns fields and builds the adapters. No SQL runs until one of the DAO methods is
   * called.
   */
  public AmbitionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfAmbition = new EntityDeletionOrUpdateAdapter<Ambition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The single placeholder is filled from the entity id in bind below.
        return "DELETE FROM `ambitions` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Ambition entity) {
        // A null id binds NULL. Because `id` = NULL is never true in SQL, the delete then removes
        // nothing and raises no error.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
      }
    };
    // Standalone update adapter, used by updateAmbition and distinct from the update half of the
    // upsert pair further down.
    this.__updateAdapterOfAmbition = new EntityDeletionOrUpdateAdapter<Ambition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sixteen placeholders: the first fifteen set every column, including id itself, and the
        // sixteenth is the WHERE key. Bind must therefore fill both index 1 and index 16 from the
        // same id.
        return "UPDATE OR ABORT `ambitions` SET `id` = ?,`habitTypeId` = ?,`connectedHabitId` = ?,`name` = ?,`timeSpan` = ?,`ambitionType` = ?,`isLimit` = ?,`isDetermined` = ?,`repetitive` = ?,`date` = ?,`currentProgress` = ?,`reached` = ?,`expired` = ?,`quantity` = ?,`experience` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Ambition entity) {
        // Same null handling for id as the delete adapter: NULL is bound rather than a number.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        // habitTypeId is a primitive on the entity, so it is always bound as a number and never as
        // NULL.
        statement.bindLong(2, entity.getHabitTypeId());
        if (entity.getConnectedHabitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getConnectedHabitId());
        }
        // A null name is stored as SQL NULL and comes back as null on every read path below.
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getTimeSpan() == null) {
          statement.bindNull(5);
        } else {
          // Enums are stored by constant name; for example, TimeSpan.Weekly becomes 'Weekly'. The
          // expiry queries below compare against these exact strings.
          statement.bindString(5, __TimeSpan_enumToString(entity.getTimeSpan()));
        }
        if (entity.getAmbitionType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, __AmbitionType_enumToString(entity.getAmbitionType()));
        }
        // Booleans are written as 1 or 0. The read side treats any nonzero value as true.
        final int _tmp = entity.isLimit() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isDetermined() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getRepetitive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // The converter turns the Calendar into a nullable Long, and a null result binds SQL NULL.
        // Such a row never satisfies any date comparison in the queries below.
        final Long _tmp_3 = __converters.fromDate(entity.getDate());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        // currentProgress and quantity are floats, widened to double for binding and read back
        // with getFloat, so values round-trip at float precision.
        statement.bindDouble(11, entity.getCurrentProgress());
        final int _tmp_4 = entity.getReached() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.getExpired() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        statement.bindDouble(14, entity.getQuantity());
        // experience is a primitive int bound as a long, with no null branch.
        statement.bindLong(15, entity.getExperience());
        // The same id again, this time for the WHERE clause. Keeping it at index 16 is what makes
        // the update hit the row whose key equals the entity's id.
        if (entity.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getId());
        }
      }
    };
    // Insert half of the upsert pair. The column list matches the update half, but with no WHERE
    // clause there are only fifteen parameters.
    this.__upsertionAdapterOfAmbition = new EntityUpsertionAdapter<Ambition>(new EntityInsertionAdapter<Ambition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column is listed explicitly, including id, so the inserted row's id comes from the
        // entity rather than being left out of the statement.
        return "INSERT INTO `ambitions` (`id`,`habitTypeId`,`connectedHabitId`,`name`,`timeSpan`,`ambitionType`,`isLimit`,`isDetermined`,`repetitive`,`date`,`currentProgress`,`reached`,`expired`,`quantity`,`experience`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Ambition entity) {
        // A null id is sent as NULL. Which id the row then receives is decided by the table's key
        // definition.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getHabitTypeId());
        if (entity.getConnectedHabitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getConnectedHabitId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getTimeSpan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, __TimeSpan_enumToString(entity.getTimeSpan()));
        }
        if (entity.getAmbitionType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, __AmbitionType_enumToString(entity.getAmbitionType()));
        }
        // Bind order must follow the column list in createQuery exactly, since placeholders are
        // positional; a swapped pair would write values into the wrong columns.
        final int _tmp = entity.isLimit() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isDetermined() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getRepetitive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        // Date handling is identical to the update adapter, so insert and update store the same
        // encoding for the same Calendar.
        final Long _tmp_3 = __converters.fromDate(entity.getDate());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        statement.bindDouble(11, entity.getCurrentProgress());
        final int _tmp_4 = entity.getReached() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.getExpired() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        statement.bindDouble(14, entity.getQuantity());
        // The last insert parameter is experience at index 15; there is no key parameter after it.
        statement.bindLong(15, entity.getExperience());
      }
    }, new EntityDeletionOrUpdateAdapter<Ambition>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Fallback half of the upsert, used only when the insert hits a key conflict. Unlike the
        // standalone update adapter, it has no OR ABORT clause, so SQLite's default conflict
        // handling applies.
        return "UPDATE `ambitions` SET `id` = ?,`habitTypeId` = ?,`connectedHabitId` = ?,`name` = ?,`timeSpan` = ?,`ambitionType` = ?,`isLimit` = ?,`isDetermined` = ?,`repetitive` = ?,`date` = ?,`currentProgress` = ?,`reached` = ?,`expired` = ?,`quantity` = ?,`experience` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Ambition entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getHabitTypeId());
        if (entity.getConnectedHabitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getConnectedHabitId());
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getTimeSpan() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, __TimeSpan_enumToString(entity.getTimeSpan()));
        }
        if (entity.getAmbitionType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, __AmbitionType_enumToString(entity.getAmbitionType()));
        }
        final int _tmp = entity.isLimit() ? 1 : 0;
        statement.bindLong(7, _tmp);
        final int _tmp_1 = entity.isDetermined() ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.getRepetitive() ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final Long _tmp_3 = __converters.fromDate(entity.getDate());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_3);
        }
        statement.bindDouble(11, entity.getCurrentProgress());
        final int _tmp_4 = entity.getReached() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        final int _tmp_5 = entity.getExpired() ? 1 : 0;
        statement.bindLong(13, _tmp_5);
        statement.bindDouble(14, entity.getQuantity());
        statement.bindLong(15, entity.getExperience());
        // Binds the WHERE key, so the fallback rewrites the row whose id collided on insert.
        if (entity.getId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getId());
        }
      }
    });
  }

  /**
   * Suspends until the delete finishes. CoroutinesRoom.execute with true runs the block on the
   * database's transaction dispatcher, and the explicit begin and end calls wrap the single
   * adapter call.
   */
  @Override
  public Object deleteAmbition(final Ambition ambition, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // beginTransaction must precede the adapter call, and endTransaction must run in finally.
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        __db.beginTransaction();
        try {
          __deletionAdapterOfAmbition.handle(ambition);
          __db.setTransactionSuccessful();
          // Unit is returned because the interface method has no result; the affected-row count
          // from handle is discarded, so deleting a missing id looks the same as deleting an
          // existing one.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites all fifteen columns of the stored row whose id matches the ambition's id. No row is
   * created when that id is absent, and the call still completes normally.
   */
  @Override
  public Object updateAmbition(final Ambition ambition, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An OR ABORT failure here propagates out of call(), so the caller's coroutine resumes
          // with the exception and nothing is committed.
          __updateAdapterOfAmbition.handle(ambition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Wraps the interface's default implementation in withTransaction, so whatever DAO calls that
   * default body makes share one transaction and commit or roll back together.
   */
  @Override
  public Object batchUpdateAmbitions(final List<Ambition> ambitions,
      final Continuation<? super Unit> $completion) {
    // Passes this instance, so the default body's DAO calls go through this class's methods and
    // join the surrounding transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> AmbitionDao.DefaultImpls.batchUpdateAmbitions(AmbitionDao_Impl.this, ambitions, __cont), $completion);
  }

  /**
   * Insert-or-update of one ambition: an unused id inserts a row, and an existing id rewrites that
   * row through the upsert fallback.
   */
  @Override
  public Object insertAmbition(final Ambition ambition, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // upsert handles the conflict per entity. Any error other than a key conflict is
          // rethrown and rolls this transaction back.
          __upsertionAdapterOfAmbition.upsert(ambition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Upserts the whole list in one transaction. If any element fails, the rows written before it
   * are rolled back too; an empty list commits an empty transaction.
   */
  @Override
  public Object insertAmbitions(final List<Ambition> ambitions, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfAmbition.upsert(ambitions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Emits every ambition paired with its HabitType and re-runs whenever `types` or `ambitions`
   * changes. Both tables are watched because the result is built from both.
   */
  @Override
  public Flow<List<AmbitionWithType>> getAmbitions() {
    final String _sql = "SELECT * FROM ambitions";
    // Zero bind arguments. The statement is reused for every emission of the Flow and released
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The true flag marks this query as transactional, matching the explicit transaction opened
    // inside call().
    return CoroutinesRoom.createFlow(__db, true, new String[] {"types",
        "ambitions"}, new Callable<List<AmbitionWithType>>() {
      @Override
      @NonNull
      public List<AmbitionWithType> call() throws Exception {
        // The main query and the relation lookup run in one transaction, so a write between them
        // cannot pair an ambition with a type read from a different state of the database.
        __db.beginTransaction();
        try {
          // Only the main cursor is opened here; the `types` rows are fetched by the helper call
          // further down, inside the same transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails fast with an exception if the table lacks an expected
            // column, instead of reading from index -1.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
            final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
            final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
            final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
            final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
            final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
            final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
            final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
            final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
            // The first pass collects the distinct habitTypeId values as keys with null
            // placeholders. Duplicates collapse to one key, so rows with type ids 3, 3 and 7 yield
            // keys {3, 7} and a single lookup for both.
            final LongSparseArray<HabitType> _collectionTypes = new LongSparseArray<HabitType>();
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfHabitTypeId);
              _collectionTypes.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second pass starts from the top. Without
            // this, moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Replaces the null placeholders with HabitType objects. Keys with no matching `types`
            // row stay null.
            __fetchRelationshiptypesAscomIxderixTwentyfourhoursDatabaseObjectsHabitType(_collectionTypes);
            // Pre-sized to the row count; an empty table yields an empty list, never null.
            final List<AmbitionWithType> _result = new ArrayList<AmbitionWithType>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Ambition _tmpAmbition;
              final Integer _tmpId;
              // id is nullable on the entity, so SQL NULL maps to a null Integer instead of a
              // number.
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getInt(_cursorIndexOfId);
              }
              final int _tmpHabitTypeId;
              _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
              final Integer _tmpConnectedHabitId;
              if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
                _tmpConnectedHabitId = null;
              } else {
                _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final TimeSpan _tmpTimeSpan;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
              }
              // Unknown stored names throw here and fail the whole emission, not just this row.
              _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
              final AmbitionType _tmpAmbitionType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
              }
              _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
              final boolean _tmpIsLimit;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
              _tmpIsLimit = _tmp_2 != 0;
              final boolean _tmpIsDetermined;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
              _tmpIsDetermined = _tmp_3 != 0;
              final boolean _tmpRepetitive;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
              _tmpRepetitive = _tmp_4 != 0;
              final Calendar _tmpDate;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfDate)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
              }
              // A NULL date reaches the converter as a null Long; what comes back for it is up to
              // the converter.
              _tmpDate = __converters.toDate(_tmp_5);
              final float _tmpCurrentProgress;
              _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
              final boolean _tmpReached;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
              _tmpReached = _tmp_6 != 0;
              final boolean _tmpExpired;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
              _tmpExpired = _tmp_7 != 0;
              final float _tmpQuantity;
              _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
              final int _tmpExperience;
              _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
              // Argument order must match the Ambition constructor's parameter order. Swapping two
              // same-typed values, such as neighbouring booleans, would compile and silently mix
              // up columns.
              _tmpAmbition = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
              final HabitType _tmpTypesItem;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfHabitTypeId);
              // Looks up the type by the same key used in the first pass. An ambition whose
              // habitTypeId has no `types` row is paired with a null type.
              _tmpTypesItem = _collectionTypes.get(_tmpKey_1);
              _result.add(new AmbitionWithType(_tmpAmbition,_tmpTypesItem));
            }
            // The read transaction is marked successful only after every row is built. An
            // exception during mapping skips this, and the finally block ends the transaction
            // uncommitted.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before endTransaction in the outer finally, so cursor resources
            // are freed while the transaction is still open.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement outlives each call because the Flow re-executes it on every table change. It
      // is released only when this Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot read of all ambitions, without their types. Unlike getAmbitions, it does not observe
   * changes, and it releases its statement as soon as the query finishes.
   */
  @Override
  public Object getAmbitionsOnce(final Continuation<? super List<Ambition>> $completion) {
    final String _sql = "SELECT * FROM ambitions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets a cancelled coroutine abort the query while it is still running
    // in SQLite.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: no transaction is needed, because a single SELECT already reads one consistent set of
    // rows.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          // Pre-sized to the row count; no rows yields an empty list.
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            // habitTypeId is a primitive int on the entity, so it is read directly with no null
            // branch.
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            // Any string other than the four TimeSpan names throws IllegalArgumentException.
            // Renaming a constant therefore breaks loading rows already stored under the old name.
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            // Any nonzero stored value reads as true: 2 becomes true, and only 0 is false.
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            // The per-row mapping is the same as in getAmbitions, minus the type lookup; a change
            // to Ambition's fields must be mirrored in every copy of it.
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor and releases the pooled statement even if mapping throws. This
          // one-shot method never touches the statement again, so releasing it here is safe to do
          // immediately.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Live list of ambitions that are neither reached nor expired. Only `ambitions` is watched,
   * since no other table is read.
   */
  @Override
  public Flow<List<Ambition>> getActiveAmbitions() {
    // Matches the 0 that the bind code writes for false; a row counts as active only while both
    // flags are 0.
    final String _sql = "SELECT * FROM ambitions WHERE reached = 0 AND expired = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false: no transaction, because unlike getAmbitions there is no second lookup that must agree
    // with this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          // Re-emitted in full on every change to `ambitions`, even when the change does not
          // affect the active rows.
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            // Same field order as the other read paths; the constructor call must stay aligned
            // with the column reads above it.
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection for the same reason as in getAmbitions: the Flow keeps
      // re-running this statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of reached ambitions regardless of the expired flag, so an ambition that is both
   * reached and expired appears here.
   */
  @Override
  public Flow<List<Ambition>> getAmbitionsReached() {
    // This DAO only ever writes reached as 1 or 0, so = 1 selects every row it stored as true.
    final String _sql = "SELECT * FROM ambitions WHERE reached = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        // Runs outside a transaction, like the other single-table Flows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            // Built with the same mapping as getActiveAmbitions; only the WHERE clause differs
            // between these Flows.
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live subset of getActiveAmbitions, restricted to rows stored with isLimit = 1.
   */
  @Override
  public Flow<List<Ambition>> getActiveLimits() {
    // All three conditions must hold. A limit that has been reached or has expired drops out of
    // the next emission.
    final String _sql = "SELECT * FROM ambitions WHERE reached = 0 AND expired = 0 AND isLimit = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches `ambitions` only, so toggling isLimit on a row re-runs this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          // Returns an empty list when no active limit exists; the Flow still emits that empty
          // list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts non-expired ambitions of one kind (limits or not) dated on or after startDay, split by
   * reached state.
   */
  @Override
  public Object getRatioOfAmbitions(final boolean isLimit, final long startDay,
      final Continuation<? super List<RatioStat>> $completion) {
    // GROUP BY reached gives at most one row per stored reached value, and with no ORDER BY the
    // row order is left to SQLite. Rows with a NULL date never satisfy date >= ?.
    final String _sql = "SELECT reached as ratioCondition, COUNT(*) as count FROM ambitions WHERE expired = 0 AND isLimit = ? AND date >= ? GROUP BY reached";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0, matching how isLimit is stored.
    final int _tmp = isLimit ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // startDay is compared directly with the stored date values, so it must use the same Long
    // encoding that the converter writes.
    _statement.bindLong(_argIndex, startDay);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RatioStat>>() {
      @Override
      @NonNull
      public List<RatioStat> call() throws Exception {
        // Parameters are bound before the query runs, and the statement is released in the finally
        // block below once the counts are read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are not looked up by name. The aliases are read by position, 0 for
          // ratioCondition and 1 for count, matching the SELECT order.
          final List<RatioStat> _result = new ArrayList<RatioStat>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RatioStat _item;
            final boolean _tmpRatioCondition;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(0);
            _tmpRatioCondition = _tmp_1 != 0;
            final int _tmpCount;
            _tmpCount = _cursor.getInt(1);
            // For example, 3 unreached and 5 reached matches produce (false, 3) and (true, 5). No
            // matches produce an empty list rather than zero counts, so callers must handle a
            // missing group.
            _item = new RatioStat(_tmpRatioCondition,_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Live list of unexpired daily ambitions whose date differs from today in either direction, so a
   * future date matches as well as a past one.
   */
  @Override
  public Flow<List<Ambition>> getExpiredDaily(final long today) {
    // With today = 100, a row dated 99 or 101 is selected but one dated 100 is not. A NULL date is
    // never selected, because NULL != 100 is not true.
    final String _sql = "SELECT * FROM ambitions WHERE timeSpan = 'Daily' AND date != ? AND expired=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // today is bound once, when the Flow is created. Later emissions keep comparing against this
    // same value, so moving to a new day needs a new Flow.
    _statement.bindLong(_argIndex, today);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          // A row leaves the result once it is stored with expired = 1, because the query then no
          // longer matches it.
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of unexpired weekly ambitions dated outside the inclusive range from firstDayOfWeek
   * to lastDayOfWeek.
   */
  @Override
  public Flow<List<Ambition>> getExpiredWeekly(final long firstDayOfWeek,
      final long lastDayOfWeek) {
    // With first = 10 and last = 16, dates 9 and 17 are selected but 10 through 16 are not. If
    // first is greater than last, every non-NULL date matches at least one side of the OR.
    final String _sql = "SELECT * FROM ambitions WHERE timeSpan = 'Weekly' AND (date < ? OR date > ?) AND expired=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, firstDayOfWeek);
    _argIndex = 2;
    // Both bounds stay fixed for the life of the Flow, just like today in getExpiredDaily.
    _statement.bindLong(_argIndex, lastDayOfWeek);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          // The mapping here is the same as in the other Ambition Flows; only the filter
          // distinguishes weekly rows.
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of unexpired monthly ambitions dated outside the given month bounds.
   */
  @Override
  public Flow<List<Ambition>> getExpiredMonthly(final long firstDayOfMonth,
      final long lastDayOfMonth) {
    // The same outside-the-range test as the weekly query, applied to 'Monthly' rows. A row dated
    // exactly on either bound is still inside the month.
    final String _sql = "SELECT * FROM ambitions WHERE timeSpan = 'Monthly' AND (date < ? OR date > ?) AND expired=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, firstDayOfMonth);
    _argIndex = 2;
    // The bounds are bound once; a new month needs a new Flow to see updated limits.
    _statement.bindLong(_argIndex, lastDayOfMonth);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Live list of unexpired SpecificDate ambitions dated strictly before the value passed as
   * emptyCalendar.
   */
  @Override
  public Flow<List<Ambition>> getExpiredSpecificDate(final long emptyCalendar) {
    // Strictly earlier dates only. A row dated exactly at the bound is not selected until a later
    // bound is passed in.
    final String _sql = "SELECT * FROM ambitions WHERE timeSpan = 'SpecificDate' AND date < ? AND expired=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, like the other expiry Flows; the comparison value does not move forward on its
    // own.
    _statement.bindLong(_argIndex, emptyCalendar);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"ambitions"}, new Callable<List<Ambition>>() {
      @Override
      @NonNull
      public List<Ambition> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabitTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "habitTypeId");
          final int _cursorIndexOfConnectedHabitId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectedHabitId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimeSpan = CursorUtil.getColumnIndexOrThrow(_cursor, "timeSpan");
          final int _cursorIndexOfAmbitionType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambitionType");
          final int _cursorIndexOfIsLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "isLimit");
          final int _cursorIndexOfIsDetermined = CursorUtil.getColumnIndexOrThrow(_cursor, "isDetermined");
          final int _cursorIndexOfRepetitive = CursorUtil.getColumnIndexOrThrow(_cursor, "repetitive");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfCurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgress");
          final int _cursorIndexOfReached = CursorUtil.getColumnIndexOrThrow(_cursor, "reached");
          final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "expired");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final List<Ambition> _result = new ArrayList<Ambition>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ambition _item;
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpHabitTypeId;
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
            final Integer _tmpConnectedHabitId;
            if (_cursor.isNull(_cursorIndexOfConnectedHabitId)) {
              _tmpConnectedHabitId = null;
            } else {
              _tmpConnectedHabitId = _cursor.getInt(_cursorIndexOfConnectedHabitId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final TimeSpan _tmpTimeSpan;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimeSpan)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimeSpan);
            }
            _tmpTimeSpan = __TimeSpan_stringToEnum(_tmp);
            final AmbitionType _tmpAmbitionType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmbitionType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmbitionType);
            }
            _tmpAmbitionType = __AmbitionType_stringToEnum(_tmp_1);
            final boolean _tmpIsLimit;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLimit);
            _tmpIsLimit = _tmp_2 != 0;
            final boolean _tmpIsDetermined;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsDetermined);
            _tmpIsDetermined = _tmp_3 != 0;
            final boolean _tmpRepetitive;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfRepetitive);
            _tmpRepetitive = _tmp_4 != 0;
            final Calendar _tmpDate;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = __converters.toDate(_tmp_5);
            final float _tmpCurrentProgress;
            _tmpCurrentProgress = _cursor.getFloat(_cursorIndexOfCurrentProgress);
            final boolean _tmpReached;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfReached);
            _tmpReached = _tmp_6 != 0;
            final boolean _tmpExpired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfExpired);
            _tmpExpired = _tmp_7 != 0;
            final float _tmpQuantity;
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
            final int _tmpExperience;
            _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
            _item = new Ambition(_tmpId,_tmpHabitTypeId,_tmpConnectedHabitId,_tmpName,_tmpTimeSpan,_tmpAmbitionType,_tmpIsLimit,_tmpIsDetermined,_tmpRepetitive,_tmpDate,_tmpCurrentProgress,_tmpReached,_tmpExpired,_tmpQuantity,_tmpExperience);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters that must be supplied from outside. The Converters instance used here is
   * created by this class itself.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps each TimeSpan to its constant name for storage, and null stays null so the column can
   * hold NULL. The default branch throws for any constant not listed, so a new TimeSpan value
   * needs a matching case here and in __TimeSpan_stringToEnum.
   */
  private String __TimeSpan_enumToString(@Nullable final TimeSpan _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Daily: {
          return "Daily";
        }
        case Weekly: {
          return "Weekly";
        }
        case Monthly: {
          return "Monthly";
        }
        case SpecificDate: {
          return "SpecificDate";
        }
        default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
      }
    }
  }

  /**
   * Same scheme for AmbitionType, with three names. A constant added to the enum without a case
   * here makes every bind of it throw.
   */
  private String __AmbitionType_enumToString(@Nullable final AmbitionType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Counter: {
          return "Counter";
        }
        case General: {
          return "General";
        }
        case Hours: {
          return "Hours";
        }
        default: {
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
      }
    }
  }

  /**
   * Fills the values of _map in place. Each key is a habitTypeId, and each value ends up as the
   * matching HabitType, or stays null when `types` has no such row; callers pre-load the keys with
   * null values.
   */
  private void __fetchRelationshiptypesAscomIxderixTwentyfourhoursDatabaseObjectsHabitType(
      @NonNull final LongSparseArray<HabitType> _map) {
    // No keys means there is nothing to look up, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind-parameter cap, the keys are split into chunks, each fetched by a recursive
    // call that takes the single-query path below. With a cap of 999, for example, 2500 keys go as
    // 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in chunks that stay within SQLite's bind parameter limit
      LongSparseArray<HabitType> _tmpInnerMap = new LongSparseArray<HabitType>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Walks the keys by position; _tmpIndex counts how many are in the current chunk and resets
      // after each flush.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptypesAscomIxderixTwentyfourhoursDatabaseObjectsHabitType(_tmpInnerMap);
          // Copies the chunk's filled values back into the caller's map, overwriting the null
          // placeholders for those keys.
          _map.putAll(_tmpInnerMap);
          // A fresh map for each chunk, so keys already fetched are not queried again.
          _tmpInnerMap = new LongSparseArray<HabitType>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk. It is skipped when the key count is an exact multiple of
      // the cap, since the loop has already flushed every key.
      if (_tmpIndex > 0) {
        __fetchRelationshiptypesAscomIxderixTwentyfourhoursDatabaseObjectsHabitType(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order in this SELECT fixes the positional indexes used further down.
    _stringBuilder.append("SELECT `habitTypeId`,`name`,`color`,`icon`,`habitScore`,`experience` FROM `types` WHERE `habitTypeId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key; two keys, for example, produce IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The total equals the key count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's ascending key order. The IN test does not depend on that order.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // No transaction is opened here. When called from getAmbitions, the caller's open transaction
    // covers this query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "habitTypeId");
      // If the key column is missing, the method returns with every value still null rather than
      // throwing.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed by the SELECT list above, so reordering that list requires changing
      // these indexes to match.
      final int _cursorIndexOfHabitTypeId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfColor = 2;
      final int _cursorIndexOfIcon = 3;
      final int _cursorIndexOfHabitScore = 4;
      final int _cursorIndexOfExperience = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only keys the caller asked for are filled; any returned row with a different id is
        // skipped.
        if (_map.containsKey(_tmpKey)) {
          final HabitType _item_1;
          final Integer _tmpHabitTypeId;
          if (_cursor.isNull(_cursorIndexOfHabitTypeId)) {
            _tmpHabitTypeId = null;
          } else {
            _tmpHabitTypeId = _cursor.getInt(_cursorIndexOfHabitTypeId);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpColor;
          // color and habitScore are primitives on HabitType, read with no null branch.
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
          final ImageVector _tmpIcon;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfIcon)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfIcon);
          }
          // The stored icon string, null included, is passed to the shared converter to produce
          // the ImageVector.
          _tmpIcon = __converters.toIcon(_tmp);
          final int _tmpHabitScore;
          _tmpHabitScore = _cursor.getInt(_cursorIndexOfHabitScore);
          final int _tmpExperience;
          _tmpExperience = _cursor.getInt(_cursorIndexOfExperience);
          _item_1 = new HabitType(_tmpHabitTypeId,_tmpName,_tmpColor,_tmpIcon,_tmpHabitScore,_tmpExperience);
          // Replaces the null placeholder for this key; a duplicate row for the same key would
          // simply overwrite it.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when mapping a row throws.
      _cursor.close();
    }
  }

  /**
   * Inverse of __TimeSpan_enumToString. The match is case-sensitive, so 'daily' would throw rather
   * than map to Daily.
   */
  private TimeSpan __TimeSpan_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Daily": {
          return TimeSpan.Daily;
        }
        case "Weekly": {
          return TimeSpan.Weekly;
        }
        case "Monthly": {
          return TimeSpan.Monthly;
        }
        case "SpecificDate": {
          return TimeSpan.SpecificDate;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }

  /**
   * Inverse of __AmbitionType_enumToString. Any stored string other than the three names throws,
   * failing the query that reads it.
   */
  private AmbitionType __AmbitionType_stringToEnum(@Nullable final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Counter": {
          return AmbitionType.Counter;
        }
        case "General": {
          return AmbitionType.General;
        }
        case "Hours": {
          return AmbitionType.Hours;
        }
        default: {
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
      }
    }
  }
}
