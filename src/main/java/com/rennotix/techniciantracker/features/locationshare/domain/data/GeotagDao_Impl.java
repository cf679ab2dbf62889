/*
 * Room-backed storage for geotag points in the geo_tag_coordinate table. insert adds one row
 * inside a transaction as a suspending call. getAll reads every row back into GeoTagEntity objects
 * on the calling thread. deleteSyncList removes rows by id. The shared RoomDatabase is the only
 * state, and the insertion adapter built in the constructor binds entity getters to parameters in
 * the same column order as its SQL.
 */
package com.rennotix.techniciantracker.features.locationshare.domain.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rennotix.techniciantracker.features.locationshare.domain.entity.GeoTagEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class GeotagDao_Impl implements GeotagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GeoTagEntity> __insertionAdapterOfGeoTagEntity;

  public GeotagDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeoTagEntity = new EntityInsertionAdapter<GeoTagEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement and
        // throw, rather than replacing or skipping the row.
        return "INSERT OR ABORT INTO `geo_tag_coordinate` (`timestamp`,`latitude`,`longitude`,`batteryLevel`,`networkType`,`id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final GeoTagEntity entity) {
        statement.bindLong(1, entity.getTimestamp());
        statement.bindDouble(2, entity.getLatitude());
        statement.bindDouble(3, entity.getLongitude());
        statement.bindLong(4, entity.getBatteryLevel());
        // networkType and id may be null and are bound as SQL NULL. Passing a null id to bindLong
        // would fail when it is unboxed.
        if (entity.getNetworkType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNetworkType());
        }
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final GeoTagEntity geoTagEntity,
      final Continuation<? super Unit> $completion) {
    // The true flag marks the work as transactional, so Room runs the callable off the caller and
    // resumes it with Unit once the row is written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGeoTagEntity.insert(geoTagEntity);
          // Reached only if insert did not throw; without this call, endTransaction rolls the
          // insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<GeoTagEntity> getAll() {
    // Unfiltered and unordered query, so rows come back in whatever order SQLite returns them, and
    // an empty table yields an empty list.
    final String _sql = "SELECT * FROM geo_tag_coordinate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room checks that this blocking call is not made from inside a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBatteryLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryLevel");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "networkType");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final List<GeoTagEntity> _result = new ArrayList<GeoTagEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GeoTagEntity _item;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final int _tmpBatteryLevel;
        _tmpBatteryLevel = _cursor.getInt(_cursorIndexOfBatteryLevel);
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item = new GeoTagEntity(_tmpTimestamp,_tmpLatitude,_tmpLongitude,_tmpBatteryLevel,_tmpNetworkType,_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSyncList(final List<Long> idList) {
    __db.assertNotSuspendingTransaction();
    // Builds the IN list with one placeholder per id. For ids [4, 9, 12] the SQL is DELETE FROM
    // geo_tag_coordinate WHERE id IN (?,?,?), with 4, 9 and 12 bound to indexes 1 to 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM geo_tag_coordinate WHERE id IN (");
    final int _inputSize = idList.size();
    // An empty list gives IN (), which SQLite accepts and which deletes nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : idList) {
      // A null id is bound as NULL, and id IN (NULL) matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the delete runs inside the transaction, after the statement has been compiled and
    // bound.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
