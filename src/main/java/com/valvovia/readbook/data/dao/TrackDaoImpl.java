/*
 * Stores and trims rows of the track table through Room, each row holding an id and optional text
 * content. insert writes through a prepared adapter that replaces any row with the same id. The
 * other methods build or hold their SQL, bind values by position and step a statement on a
 * connection from DBUtil. Every method blocks the calling thread. Together they give callers a
 * read of at most 20 rows, a row count, deletion by id from an array or a list, and trimming that
 * drops the lowest ids first.
 */
package com.valvovia.readbook.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import track.TrackRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDaoImpl implements TrackDao {
  public final RoomDatabase __db;

  // Built once in the constructor and used only by insert.
  public final EntityInsertAdapter<TrackRecord> __insertionAdapterOfTrack2;

  public TrackDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack2 = new EntityInsertAdapter<TrackRecord>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a record whose id already exists overwrites the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `track` (`id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final TrackRecord entity) {
        statement.bindLong(1, entity.getId());
        // Null content is stored as SQL NULL, and getAll maps NULL back to null.
        if (entity.getContent() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getContent());
        }
      }
    };
  }

  @Override
  public void insert(final TrackRecord itemTrack) {
    if (itemTrack == null) {
      throw new NullPointerException();
    } else {
      // Runs on a writable connection in a transaction and blocks until done; the lambda returns
      // null because there is no result.
      DBUtil.performBlocking(__db, false, true, (_connection) -> {
        __insertionAdapterOfTrack2.insert(_connection,itemTrack);
        return null;
      });
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteByIds(final long... ids) {
    // The IN list is built per call because its placeholder count must equal ids.length. For
    // example, three ids give "DELETE FROM track WHERE id IN (?,?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM track WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binds positions 1 to n in array order, one for each placeholder.
        for (long _item : ids) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public List<TrackRecord> getAll() {
    // LIMIT 20 has no ORDER BY, so which rows come back is left to SQLite. Naming both columns
    // fixes their positions, so they are read as 0 and 1 without a lookup.
    final String _sql = "SELECT `track`.`id` AS `id`, `track`.`content` AS `content` FROM track LIMIT 20";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<TrackRecord> _result = new ArrayList<TrackRecord>();
        while (_stmt.step()) {
          final TrackRecord _item;
          final long _tmpId;
          _tmpId = _stmt.getLong(0);
          final String _tmpContent;
          if (_stmt.isNull(1)) {
            _tmpContent = null;
          } else {
            _tmpContent = _stmt.getText(1);
          }
          _item = new TrackRecord(_tmpId,_tmpContent);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Integer count() {
    final String _sql = "SELECT COUNT(*) FROM track";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Integer _result;
        // COUNT(*) yields exactly one row, with 0 for an empty table; the count is narrowed to
        // int.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteOldest(final int count) {
    // The subquery picks the count lowest ids. With ids 3, 7, 9, 12, 20 and 21 and a count of 4,
    // it deletes 3, 7, 9 and 12. A count above the row total deletes every row, and a negative
    // count, which SQLite treats as no limit, does too.
    final String _sql = "DELETE FROM track WHERE id IN (SELECT id FROM track ORDER BY id ASC LIMIT ?)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, count);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteByIdList(final List<Long> ids) {
    // Same as deleteByIds but for a list of boxed values. A null element binds NULL, which matches
    // no id because a comparison with NULL is never true in SQL.
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM track WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }
}
