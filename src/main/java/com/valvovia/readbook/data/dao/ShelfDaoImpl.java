/*
 * Implements the shelf data-access interface on a Room database, storing LibsItem objects as rows
 * of the shelf table. One insert adapter, built in the constructor, turns entities into rows. Each
 * query method prepares its own SQL statement on a connection that DBUtil hands out, binds
 * arguments by position and closes the statement in a finally block. The read runs blocking, while
 * the writes are suspending calls that take a Kotlin Continuation and return the coroutine result.
 * deleteData and updateData run the ShelfDao interface's default bodies inside a single
 * transaction, passing this object so those bodies can call back into the other methods.
 */
package com.valvovia.readbook.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.valvovia.readbook.data.entities.LibsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ShelfDaoImpl implements ShelfDao {
  // Database shared by every method; all work goes through DBUtil with it, which supplies the
  // connection for each call.
  public final RoomDatabase __db;

  // Built once in the constructor and reused by insertAll for every list it inserts.
  public final EntityInsertAdapter<LibsItem> __insertionAdapterOfLibsItem;

  public ShelfDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL once, and bind fills its placeholders for each entity being
    // inserted.
    this.__insertionAdapterOfLibsItem = new EntityInsertAdapter<LibsItem>() {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a row that breaks a key or uniqueness constraint fail the statement with
        // an error instead of replacing the stored row. The seventeen column names must stay in
        // the same order as the bind indexes below.
        return "INSERT OR ABORT INTO `shelf` (`bookId`,`title`,`coverUrl`,`currentChapter`,`totalChapter`,`lastUpdateTime`,`hasUnRead`,`isFree`,`freeTime`,`isWaitFree`,`waitTime`,`discount`,`isAdFree`,`page`,`hasMore`,`userId`,`recommend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SQLiteStatement statement, @NonNull final LibsItem entity) {
        statement.bindLong(1, entity.getBookId());
        // title and coverUrl are the only fields given a null check here; a null is written as SQL
        // NULL, and getShelfPage reads it back as null.
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getTitle());
        }
        if (entity.getCoverUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getCoverUrl());
        }
        // Int and long getters are all bound as 64-bit integers, so int values widen without loss.
        statement.bindLong(4, entity.getCurrentChapter());
        statement.bindLong(5, entity.getTotalChapter());
        statement.bindLong(6, entity.getLastUpdateTime());
        statement.bindLong(7, entity.getHasUnRead());
        statement.bindLong(8, entity.isFree());
        statement.bindLong(9, entity.getFreeTime());
        statement.bindLong(10, entity.isWaitFree());
        statement.bindLong(11, entity.getWaitTime());
        statement.bindLong(12, entity.getDiscount());
        statement.bindLong(13, entity.isAdFree());
        statement.bindLong(14, entity.getPage());
        statement.bindLong(15, entity.getHasMore());
        statement.bindLong(16, entity.getUserId());
        // SQLite has no boolean type, so recommend is stored as 1 for true and 0 for false.
        final int _tmp = entity.getRecommend() ? 1 : 0;
        statement.bindLong(17, _tmp);
      }
    };
  }

  @Override
  public List<LibsItem> getShelfPage(final long userId, final long page) {
    final String _sql = "SELECT * FROM shelf WHERE userId = ? and page = ?";
    // The two flags ask for a read-only connection without a transaction; the calling thread
    // blocks until the lambda returns the list.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, page);
        // SELECT * gives no fixed column order, so each position is looked up by name once before
        // the loop. A missing column throws rather than reading the wrong one.
        final int _columnIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookId");
        final int _columnIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _columnIndexOfCoverUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverUrl");
        final int _columnIndexOfCurrentChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentChapter");
        final int _columnIndexOfTotalChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalChapter");
        final int _columnIndexOfLastUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastUpdateTime");
        final int _columnIndexOfHasUnRead = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasUnRead");
        final int _columnIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFree");
        final int _columnIndexOfFreeTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeTime");
        final int _columnIndexOfIsWaitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWaitFree");
        final int _columnIndexOfWaitTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "waitTime");
        final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
        final int _columnIndexOfIsAdFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdFree");
        final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
        final int _columnIndexOfHasMore = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hasMore");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _columnIndexOfRecommend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recommend");
        final List<LibsItem> _result = new ArrayList<LibsItem>();
        // step() moves to the next row and returns false after the last one, so exactly one
        // LibsItem is built per row.
        while (_stmt.step()) {
          final LibsItem _item;
          final long _tmpBookId;
          _tmpBookId = _stmt.getLong(_columnIndexOfBookId);
          final String _tmpTitle;
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle);
          }
          final String _tmpCoverUrl;
          if (_stmt.isNull(_columnIndexOfCoverUrl)) {
            _tmpCoverUrl = null;
          } else {
            _tmpCoverUrl = _stmt.getText(_columnIndexOfCoverUrl);
          }
          final int _tmpCurrentChapter;
          // Columns behind int fields are read as long and cast to int, keeping only the low 32
          // bits. bookId, freeTime, waitTime, page and userId stay long.
          _tmpCurrentChapter = (int) (_stmt.getLong(_columnIndexOfCurrentChapter));
          final int _tmpTotalChapter;
          _tmpTotalChapter = (int) (_stmt.getLong(_columnIndexOfTotalChapter));
          final int _tmpLastUpdateTime;
          _tmpLastUpdateTime = (int) (_stmt.getLong(_columnIndexOfLastUpdateTime));
          final int _tmpHasUnRead;
          _tmpHasUnRead = (int) (_stmt.getLong(_columnIndexOfHasUnRead));
          final int _tmpIsFree;
          _tmpIsFree = (int) (_stmt.getLong(_columnIndexOfIsFree));
          final long _tmpFreeTime;
          _tmpFreeTime = _stmt.getLong(_columnIndexOfFreeTime);
          final int _tmpIsWaitFree;
          _tmpIsWaitFree = (int) (_stmt.getLong(_columnIndexOfIsWaitFree));
          final long _tmpWaitTime;
          _tmpWaitTime = _stmt.getLong(_columnIndexOfWaitTime);
          final int _tmpDiscount;
          _tmpDiscount = (int) (_stmt.getLong(_columnIndexOfDiscount));
          final int _tmpIsAdFree;
          _tmpIsAdFree = (int) (_stmt.getLong(_columnIndexOfIsAdFree));
          final long _tmpPage;
          _tmpPage = _stmt.getLong(_columnIndexOfPage);
          final int _tmpHasMore;
          _tmpHasMore = (int) (_stmt.getLong(_columnIndexOfHasMore));
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_columnIndexOfUserId);
          final boolean _tmpRecommend;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfRecommend));
          // Any nonzero stored value, not only 1, reads back as true.
          _tmpRecommend = _tmp != 0;
          _item = new LibsItem(_tmpBookId,_tmpTitle,_tmpCoverUrl,_tmpCurrentChapter,_tmpTotalChapter,_tmpLastUpdateTime,_tmpHasUnRead,_tmpIsFree,_tmpFreeTime,_tmpIsWaitFree,_tmpWaitTime,_tmpDiscount,_tmpIsAdFree,_tmpPage,_tmpHasMore,_tmpUserId,_tmpRecommend);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or step throws.
        _stmt.close();
      }
    });
  }

  @Override
  public Object clearShelf(final long userId, final Continuation<? super Unit> p1) {
    final String _sql = "DELETE FROM shelf WHERE userId = ?";
    // The flags ask for a writable connection inside a transaction. The call runs as a suspending
    // operation, and p1 receives the result.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // A DELETE returns no rows, so a single step runs it and its return value is not needed.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, p1);
  }

  @Override
  public Object deleteData(final long userId, final List<LibsItem> item,
      final Continuation<? super Unit> p2) {
    // All steps of the interface's default deleteData run in one transaction, so an exception
    // thrown from it rolls back every change it made.
    return DBUtil.performInTransactionSuspending(__db, (_connection) -> {
      return ShelfDao.DefaultImpls.deleteData(ShelfDaoImpl.this, userId, item, _connection);
    }, p2);
  }

  @Override
  public Object removeBook(final long userId, final long bookId,
      final Continuation<? super Unit> p2) {
    // Removes only the row whose userId and bookId both match; other books of the same user stay.
    final String _sql = "DELETE FROM shelf WHERE userId=? and bookId = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bookId);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, p2);
  }

  @Override
  public Object insertAll(final List<LibsItem> item,
      final Continuation<? super Unit> p1) {
    // A null list fails at once with a NullPointerException, before any database work starts.
    if (item == null) {
      throw new NullPointerException();
    } else {
      return DBUtil.performSuspending(__db, false, true, (_connection) -> {
        // The adapter binds and runs its statement once per element on the same connection; an
        // empty list inserts nothing. A constraint conflict aborts with an exception.
        __insertionAdapterOfLibsItem.insert(_connection,item);
        return Unit.INSTANCE;
      }, p1);
    }
  }

  @Override
  public Object updateData(final long userId, final List<LibsItem> item,
      final Continuation<? super Unit> p2) {
    return DBUtil.performInTransactionSuspending(__db, (_connection) -> {
      // As in deleteData, the default updateData runs entirely within one transaction on this
      // connection.
      return ShelfDao.DefaultImpls.updateData(ShelfDaoImpl.this, userId, item, _connection);
    }, p2);
  }

  // Every column maps to a text or integer value directly, so no type converters are listed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
