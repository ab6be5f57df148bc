/*
 * Stores and reads fuel_update rows for the Fuel_UpdateDao interface through Room, mapping every
 * FuelUpdate field to one table column. Writes go through a single insertion adapter, built once
 * in the constructor, whose INSERT OR REPLACE statement binds all 19 columns by position inside a
 * transaction. The blocking reads turn each cursor row back into a FuelUpdate by looking up
 * columns by name, and they close the cursor and release the pooled statement on every exit. The
 * LiveData read binds its statement once and reruns it whenever Room's invalidation tracker
 * reports a change to fuel_update. Two aggregate queries return the largest record_time and
 * sync_time, with 0 for an empty table.
 */
package prisavel.net.mapsv3_java.poidatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class Fuel_UpdateDao_Impl implements Fuel_UpdateDao {
/**
 * Database that every query, transaction and invalidation-tracker call in this class goes through;
 * it is shared with the insertion adapter, which prepares its statement against it.
 */
private final RoomDatabase __db;
  
  /**
   * Built once per DAO so the compiled INSERT statement can be reused across calls instead of
   * being prepared for each insert.
   */
  private final EntityInsertionAdapter<FuelUpdate> __insertionAdapterOfFuelUpdate;
  
  public Fuel_UpdateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
		this.__insertionAdapterOfFuelUpdate = new EntityInsertionAdapter<FuelUpdate>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a primary key or unique
        // constraint deletes that row and writes the new one, so inserting the same record twice
        // never throws. The column order here fixes the 1-based positions used in bind, so adding
        // or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `fuel_update` (`fb_id`,`unique_id`,`poi_name`,`osm_id`,`aval92`,`aval92date`,`aval95`,`aval95date`,`aval_ad`,`aval_ad_date`,`aval_sd`,`aval_sd_date`,`aval_k`,`aval_k_date`,`is_waiting`,`is_queue_short`,`comment`,`record_time`,`sync_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FuelUpdate value) {
        if (value.getFb_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFb_id());
        }if (value.getUnique_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUnique_id());
        }if (value.getPoi_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPoi_name());
        }if (value.getOsm_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOsm_id());
        }if (value.getAval92() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getAval92());
        }if (value.getAval92date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getAval92date());
        }if (value.getAval95() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getAval95());
        }if (value.getAval95date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAval95date());
        }if (value.getAval_ad() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAval_ad());
        }if (value.getAval_ad_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getAval_ad_date());
        }if (value.getAval_sd() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getAval_sd());
        }if (value.getAval_sd_date() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getAval_sd_date());
        }if (value.getAval_k() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getAval_k());
        }if (value.getAval_k_date() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getAval_k_date());
        }if (value.is_waiting() == null) {
          // is_waiting and is_queue_short are boxed Integers here, so a missing answer is stored
          // as NULL rather than 0 and can be told apart from an explicit 0 when read back.
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.is_waiting());
        }if (value.is_queue_short() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.is_queue_short());
        }if (value.getComment() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getComment());
        }if (value.getRecord_time() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getRecord_time());
        }if (value.getSync_time() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSync_time());
        }
      }
    };
  }
  
  @Override
	public void insertFule_UpdateAll(final List<FuelUpdate> fuelUpdates) {
    // Room throws here if a blocking DAO call is made while the thread holds a
    // coroutine-suspending transaction, which would otherwise risk a deadlock.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes the whole list all-or-nothing: if any row fails,
    // endTransaction without setTransactionSuccessful rolls back the rows inserted before it. An
    // empty list commits an empty transaction and changes nothing.
    __db.beginTransaction();
    try {
	    __insertionAdapterOfFuelUpdate.insert(fuelUpdates);
      __db.setTransactionSuccessful();
    } finally {
      // Running in finally means the transaction is closed even when insert throws; it commits
      // only if setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }
  
  @Override
	public FuelUpdate[] loadAllFuel_Updates() {
    // Newest records come first; SQLite sorts NULL below every number, so rows with a null
    // record_time end up last under DESC. For example, record times 100, null and 250 come back as
    // 250, 100, null.
    final String _sql = "SELECT * FROM fuel_update ORDER BY record_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied into a window-sized snapshot, and the null
    // means no cancellation signal can interrupt the query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position, so the mapping survives a different column
      // order in the table; a missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfFbId = CursorUtil.getColumnIndexOrThrow(_cursor, "fb_id");
      final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
      final int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_name");
      final int _cursorIndexOfOsmId = CursorUtil.getColumnIndexOrThrow(_cursor, "osm_id");
      final int _cursorIndexOfAval92 = CursorUtil.getColumnIndexOrThrow(_cursor, "aval92");
      final int _cursorIndexOfAval92date = CursorUtil.getColumnIndexOrThrow(_cursor, "aval92date");
      final int _cursorIndexOfAval95 = CursorUtil.getColumnIndexOrThrow(_cursor, "aval95");
      final int _cursorIndexOfAval95date = CursorUtil.getColumnIndexOrThrow(_cursor, "aval95date");
      final int _cursorIndexOfAvalAd = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_ad");
      final int _cursorIndexOfAvalAdDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_ad_date");
      final int _cursorIndexOfAvalSd = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_sd");
      final int _cursorIndexOfAvalSdDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_sd_date");
      final int _cursorIndexOfAvalK = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_k");
      final int _cursorIndexOfAvalKDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_k_date");
      final int _cursorIndexOfIsWaiting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting");
      final int _cursorIndexOfIsQueueShort = CursorUtil.getColumnIndexOrThrow(_cursor, "is_queue_short");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
      final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
      // The array is sized from getCount before iterating, and each pass of the loop fills exactly
      // one slot, so an empty table returns a zero-length array rather than null.
      final FuelUpdate[] _result = new FuelUpdate[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final FuelUpdate _item;
        final String _tmpFb_id;
        // Every column is checked with isNull before reading, because getInt and getLong return 0
        // for NULL; this keeps a stored NULL as a null field instead of turning it into a fake 0.
        if (_cursor.isNull(_cursorIndexOfFbId)) {
          _tmpFb_id = null;
        } else {
          _tmpFb_id = _cursor.getString(_cursorIndexOfFbId);
        }
        final Long _tmpUnique_id;
        if (_cursor.isNull(_cursorIndexOfUniqueId)) {
          _tmpUnique_id = null;
        } else {
          _tmpUnique_id = _cursor.getLong(_cursorIndexOfUniqueId);
        }
        final String _tmpPoi_name;
        if (_cursor.isNull(_cursorIndexOfPoiName)) {
          _tmpPoi_name = null;
        } else {
          _tmpPoi_name = _cursor.getString(_cursorIndexOfPoiName);
        }
        final String _tmpOsm_id;
        if (_cursor.isNull(_cursorIndexOfOsmId)) {
          _tmpOsm_id = null;
        } else {
          _tmpOsm_id = _cursor.getString(_cursorIndexOfOsmId);
        }
        final Integer _tmpAval92;
        if (_cursor.isNull(_cursorIndexOfAval92)) {
          _tmpAval92 = null;
        } else {
          _tmpAval92 = _cursor.getInt(_cursorIndexOfAval92);
        }
        final Long _tmpAval92date;
        if (_cursor.isNull(_cursorIndexOfAval92date)) {
          _tmpAval92date = null;
        } else {
          _tmpAval92date = _cursor.getLong(_cursorIndexOfAval92date);
        }
        final Integer _tmpAval95;
        if (_cursor.isNull(_cursorIndexOfAval95)) {
          _tmpAval95 = null;
        } else {
          _tmpAval95 = _cursor.getInt(_cursorIndexOfAval95);
        }
        final Long _tmpAval95date;
        if (_cursor.isNull(_cursorIndexOfAval95date)) {
          _tmpAval95date = null;
        } else {
          _tmpAval95date = _cursor.getLong(_cursorIndexOfAval95date);
        }
        final Integer _tmpAval_ad;
        if (_cursor.isNull(_cursorIndexOfAvalAd)) {
          _tmpAval_ad = null;
        } else {
          _tmpAval_ad = _cursor.getInt(_cursorIndexOfAvalAd);
        }
        final Long _tmpAval_ad_date;
        if (_cursor.isNull(_cursorIndexOfAvalAdDate)) {
          _tmpAval_ad_date = null;
        } else {
          _tmpAval_ad_date = _cursor.getLong(_cursorIndexOfAvalAdDate);
        }
        final Integer _tmpAval_sd;
        if (_cursor.isNull(_cursorIndexOfAvalSd)) {
          _tmpAval_sd = null;
        } else {
          _tmpAval_sd = _cursor.getInt(_cursorIndexOfAvalSd);
        }
        final Long _tmpAval_sd_date;
        if (_cursor.isNull(_cursorIndexOfAvalSdDate)) {
          _tmpAval_sd_date = null;
        } else {
          _tmpAval_sd_date = _cursor.getLong(_cursorIndexOfAvalSdDate);
        }
        final Integer _tmpAval_k;
        if (_cursor.isNull(_cursorIndexOfAvalK)) {
          _tmpAval_k = null;
        } else {
          _tmpAval_k = _cursor.getInt(_cursorIndexOfAvalK);
        }
        final Long _tmpAval_k_date;
        if (_cursor.isNull(_cursorIndexOfAvalKDate)) {
          _tmpAval_k_date = null;
        } else {
          _tmpAval_k_date = _cursor.getLong(_cursorIndexOfAvalKDate);
        }
        final Integer _tmpIs_waiting;
        if (_cursor.isNull(_cursorIndexOfIsWaiting)) {
          _tmpIs_waiting = null;
        } else {
          _tmpIs_waiting = _cursor.getInt(_cursorIndexOfIsWaiting);
        }
        final Integer _tmpIs_queue_short;
        if (_cursor.isNull(_cursorIndexOfIsQueueShort)) {
          _tmpIs_queue_short = null;
        } else {
          _tmpIs_queue_short = _cursor.getInt(_cursorIndexOfIsQueueShort);
        }
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final Long _tmpRecord_time;
        if (_cursor.isNull(_cursorIndexOfRecordTime)) {
          _tmpRecord_time = null;
        } else {
          _tmpRecord_time = _cursor.getLong(_cursorIndexOfRecordTime);
        }
        final Long _tmpSync_time;
        if (_cursor.isNull(_cursorIndexOfSyncTime)) {
          _tmpSync_time = null;
        } else {
          _tmpSync_time = _cursor.getLong(_cursorIndexOfSyncTime);
        }
        // The constructor arguments must stay in the same order as the FuelUpdate constructor's
        // parameters; since many are of the same type (several Long and Integer in a row), a swap
        // would compile and silently mix fields.
        _item = new FuelUpdate(_tmpFb_id,_tmpUnique_id,_tmpPoi_name,_tmpOsm_id,_tmpAval92,_tmpAval92date,_tmpAval95,_tmpAval95date,_tmpAval_ad,_tmpAval_ad_date,_tmpAval_sd,_tmpAval_sd_date,_tmpAval_k,_tmpAval_k_date,_tmpIs_waiting,_tmpIs_queue_short,_tmpComment,_tmpRecord_time,_tmpSync_time);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to RoomSQLiteQuery's shared
      // pool; releasing it is required exactly once per acquire so the pool entry can be reused.
      _cursor.close();
      _statement.release();
    }
  }
  
  @Override
	public LiveData<List<FuelUpdate>> loadAllFuel_UpdatesLiveData(final Long unique_id) {
    // A null unique_id binds SQL NULL, and since "unique_id = NULL" is never true in SQL, the
    // LiveData then always holds an empty list rather than rows whose unique_id is null.
    final String _sql = "SELECT * FROM fuel_update WHERE unique_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (unique_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, unique_id);
    }
    // The statement is bound once above and reused every time the callable runs. Room reruns the
    // query while the LiveData has active observers and the tracker reports a write to
    // fuel_update; the false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fuel_update"}, false, new Callable<List<FuelUpdate>>() {
      @Override
      public List<FuelUpdate> call() throws Exception {final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFbId = CursorUtil.getColumnIndexOrThrow(_cursor, "fb_id");
          final int _cursorIndexOfUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_id");
          final int _cursorIndexOfPoiName = CursorUtil.getColumnIndexOrThrow(_cursor, "poi_name");
          final int _cursorIndexOfOsmId = CursorUtil.getColumnIndexOrThrow(_cursor, "osm_id");
          final int _cursorIndexOfAval92 = CursorUtil.getColumnIndexOrThrow(_cursor, "aval92");
          final int _cursorIndexOfAval92date = CursorUtil.getColumnIndexOrThrow(_cursor, "aval92date");
          final int _cursorIndexOfAval95 = CursorUtil.getColumnIndexOrThrow(_cursor, "aval95");
          final int _cursorIndexOfAval95date = CursorUtil.getColumnIndexOrThrow(_cursor, "aval95date");
          final int _cursorIndexOfAvalAd = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_ad");
          final int _cursorIndexOfAvalAdDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_ad_date");
          final int _cursorIndexOfAvalSd = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_sd");
          final int _cursorIndexOfAvalSdDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_sd_date");
          final int _cursorIndexOfAvalK = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_k");
          final int _cursorIndexOfAvalKDate = CursorUtil.getColumnIndexOrThrow(_cursor, "aval_k_date");
          final int _cursorIndexOfIsWaiting = CursorUtil.getColumnIndexOrThrow(_cursor, "is_waiting");
          final int _cursorIndexOfIsQueueShort = CursorUtil.getColumnIndexOrThrow(_cursor, "is_queue_short");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "record_time");
          final int _cursorIndexOfSyncTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_time");
          // A new list is built on every run, so observers receive a fresh list each time rather
          // than a mutated one; the capacity hint comes from the cursor count.
          final List<FuelUpdate> _result = new ArrayList<FuelUpdate>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FuelUpdate _item;
            final String _tmpFb_id;
            if (_cursor.isNull(_cursorIndexOfFbId)) {
              _tmpFb_id = null;
            } else {
              _tmpFb_id = _cursor.getString(_cursorIndexOfFbId);
            }
            final Long _tmpUnique_id;
            if (_cursor.isNull(_cursorIndexOfUniqueId)) {
              _tmpUnique_id = null;
            } else {
              _tmpUnique_id = _cursor.getLong(_cursorIndexOfUniqueId);
            }
            final String _tmpPoi_name;
            if (_cursor.isNull(_cursorIndexOfPoiName)) {
              _tmpPoi_name = null;
            } else {
              _tmpPoi_name = _cursor.getString(_cursorIndexOfPoiName);
            }
            final String _tmpOsm_id;
            if (_cursor.isNull(_cursorIndexOfOsmId)) {
              _tmpOsm_id = null;
            } else {
              _tmpOsm_id = _cursor.getString(_cursorIndexOfOsmId);
            }
            final Integer _tmpAval92;
            if (_cursor.isNull(_cursorIndexOfAval92)) {
              _tmpAval92 = null;
            } else {
              _tmpAval92 = _cursor.getInt(_cursorIndexOfAval92);
            }
            final Long _tmpAval92date;
            if (_cursor.isNull(_cursorIndexOfAval92date)) {
              _tmpAval92date = null;
            } else {
              _tmpAval92date = _cursor.getLong(_cursorIndexOfAval92date);
            }
            final Integer _tmpAval95;
            if (_cursor.isNull(_cursorIndexOfAval95)) {
              _tmpAval95 = null;
            } else {
              _tmpAval95 = _cursor.getInt(_cursorIndexOfAval95);
            }
            final Long _tmpAval95date;
            if (_cursor.isNull(_cursorIndexOfAval95date)) {
              _tmpAval95date = null;
            } else {
              _tmpAval95date = _cursor.getLong(_cursorIndexOfAval95date);
            }
            final Integer _tmpAval_ad;
            if (_cursor.isNull(_cursorIndexOfAvalAd)) {
              _tmpAval_ad = null;
            } else {
              _tmpAval_ad = _cursor.getInt(_cursorIndexOfAvalAd);
            }
            final Long _tmpAval_ad_date;
            if (_cursor.isNull(_cursorIndexOfAvalAdDate)) {
              _tmpAval_ad_date = null;
            } else {
              _tmpAval_ad_date = _cursor.getLong(_cursorIndexOfAvalAdDate);
            }
            final Integer _tmpAval_sd;
            if (_cursor.isNull(_cursorIndexOfAvalSd)) {
              _tmpAval_sd = null;
            } else {
              _tmpAval_sd = _cursor.getInt(_cursorIndexOfAvalSd);
            }
            final Long _tmpAval_sd_date;
            if (_cursor.isNull(_cursorIndexOfAvalSdDate)) {
              _tmpAval_sd_date = null;
            } else {
              _tmpAval_sd_date = _cursor.getLong(_cursorIndexOfAvalSdDate);
            }
            final Integer _tmpAval_k;
            if (_cursor.isNull(_cursorIndexOfAvalK)) {
              _tmpAval_k = null;
            } else {
              _tmpAval_k = _cursor.getInt(_cursorIndexOfAvalK);
            }
            final Long _tmpAval_k_date;
            if (_cursor.isNull(_cursorIndexOfAvalKDate)) {
              _tmpAval_k_date = null;
            } else {
              _tmpAval_k_date = _cursor.getLong(_cursorIndexOfAvalKDate);
            }
            final Integer _tmpIs_waiting;
            if (_cursor.isNull(_cursorIndexOfIsWaiting)) {
              _tmpIs_waiting = null;
            } else {
              _tmpIs_waiting = _cursor.getInt(_cursorIndexOfIsWaiting);
            }
            final Integer _tmpIs_queue_short;
            if (_cursor.isNull(_cursorIndexOfIsQueueShort)) {
              _tmpIs_queue_short = null;
            } else {
              _tmpIs_queue_short = _cursor.getInt(_cursorIndexOfIsQueueShort);
            }
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            final Long _tmpRecord_time;
            if (_cursor.isNull(_cursorIndexOfRecordTime)) {
              _tmpRecord_time = null;
            } else {
              _tmpRecord_time = _cursor.getLong(_cursorIndexOfRecordTime);
            }
            final Long _tmpSync_time;
            if (_cursor.isNull(_cursorIndexOfSyncTime)) {
              _tmpSync_time = null;
            } else {
              _tmpSync_time = _cursor.getLong(_cursorIndexOfSyncTime);
            }
            _item = new FuelUpdate(_tmpFb_id,_tmpUnique_id,_tmpPoi_name,_tmpOsm_id,_tmpAval92,_tmpAval92date,_tmpAval95,_tmpAval95date,_tmpAval_ad,_tmpAval_ad_date,_tmpAval_sd,_tmpAval_sd_date,_tmpAval_k,_tmpAval_k_date,_tmpIs_waiting,_tmpIs_queue_short,_tmpComment,_tmpRecord_time,_tmpSync_time);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement must stay live because the
          // same callable, and so the same bound statement, may be called again on the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
  
  @Override
	public long getMaximumRecordTime() {
    // An aggregate with no GROUP BY always yields exactly one row, even for an empty table, where
    // max is NULL. Example: record times 100 and 250 give 250.
    final String _sql = "SELECT max(record_time) FROM fuel_update";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The else branch covers a cursor with no row; for an empty table the single row holds NULL,
      // and getLong returns 0 for it, so both cases report 0. Rows whose record_time is NULL are
      // ignored by max, so a table of only such rows also gives 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
  
  @Override
	public long getMaximumSyncTime() {
    // Same shape as the record_time query: one aggregate row, NULL when there is nothing to take
    // the max of, and a 0 result in that case through getLong. Callers cannot tell an empty table
    // from a largest sync_time of 0.
    final String _sql = "SELECT max(sync_time) FROM fuel_update";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

	/**
	 * Returns an empty list because every column maps directly to a String, Long or Integer, so
	 * none of these queries need a type converter.
	 */
	public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
