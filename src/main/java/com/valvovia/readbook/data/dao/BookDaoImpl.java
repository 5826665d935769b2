/*
 * Stores Book rows in the SQLite table book through Room and reads them back as Book objects. Each
 * method passes a lambda to DBUtil.performBlocking, DBUtil.performSuspending or
 * FlowUtil.createFlow, which hands it a connection. The query lambdas prepare one statement, bind
 * arguments, step it and close it in a finally block. Whole-entity writes go through adapters
 * built once in the constructor; the insert and update adapters bind all 54 columns at fixed
 * placeholder positions. Five JSON helper fields turn nested values into text columns on write and
 * back into objects on read, so writers and readers share one format per column.
 */
package com.valvovia.readbook.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteStatement;

import com.valvovia.readbook.data.entities.Book;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements BookDao. Every field is final and is set once, either where it is declared or in the
 * constructor, so an instance needs no further setup after it is built.
 */
@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class BookDaoImpl implements BookDao {
  // Database handle passed to every DBUtil and FlowUtil call. It supplies the connection each
  // lambda runs on and, for observeBooks, the change tracking that re-runs the query.
  private final RoomDatabase __db;

  // Turns the tags list into the text stored in the tags column and back again. Both write binds
  // call serializeTags, while observeBooks, findBook and getFirstBook call deserializeTags on the
  // same column. The two calls must stay inverse for a book's tags to survive a write followed by
  // a read unchanged.
  private final Book.Tag.TagListJsonHelper __tagListJsonHelper = new Book.Tag.TagListJsonHelper();

  // Does the same job for the authorInfo column: serialize is called in both write binds and
  // deserialize in all three readers. A null return from serialize is stored as SQL NULL, and a
  // NULL column reaches deserialize as a null String.
  private final Book.AuthorInfo.AuthorInfoJsonHelper __authorInfoJsonHelper = new Book.AuthorInfo.AuthorInfoJsonHelper();

  // Handles the discountInfo column in the same way. It is bound at placeholder 29 in the write
  // adapters and read at zero-based position 28 in getFirstBook.
  private final Book.DiscountInfo.DiscountInfoJsonHelper __discountInfoJsonHelper = new Book.DiscountInfo.DiscountInfoJsonHelper();

  // Handles the limitFreeInfo column: bound at placeholder 30 on write, read at position 29 in
  // getFirstBook.
  private final Book.LimitFreeInfo.LimitFreeInfoJsonHelper __limitFreeInfoJsonHelper = new Book.LimitFreeInfo.LimitFreeInfoJsonHelper();

  // Handles the novelRefreshRate column: bound at placeholder 34 on write, read at position 33 in
  // getFirstBook.
  private final Book.NovelRefreshRate.NovelRefreshRateJsonHelper __novelRefreshRateJsonHelper = new Book.NovelRefreshRate.NovelRefreshRateJsonHelper();

  // Writes whole Book objects with INSERT OR REPLACE. Within this class only insert uses it.
  private final EntityInsertAdapter<Book> __insertionAdapterOfBook;

  // Removes the row matched on id, bookId and userId; it reads only those three values from the
  // entity.
  private final EntityDeleteOrUpdateAdapter<Book> __deletionAdapterOfBook;

  // Rewrites every column of the row matched on id, bookId and userId. Within this class only
  // update uses it.
  private final EntityDeleteOrUpdateAdapter<Book> __updateAdapterOfBook;

  // Builds the three adapters as anonymous subclasses. Each one pairs the SQL text from
  // createQuery with a bind method that fills that text's placeholders from a single entity. The
  // constructor only stores __db and creates these objects; it runs no SQL.
  public BookDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column list and the bind order must agree: placeholder n receives the nth column named
    // in createQuery. Adding a field to Book means adding it to the column list, adding a ? to
    // VALUES, adding a bind call at the matching index, and making the same change in the update
    // adapter.
    this.__insertionAdapterOfBook = new EntityInsertAdapter<Book>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a uniqueness constraint
        // removes the old row and is stored in its place instead of raising an error. That makes
        // insert work as a whole-row upsert. The statement names 54 columns against 54
        // placeholders.
        return "INSERT OR REPLACE INTO `book` (`title`,`coverUrl`,`description`,`uv`,`pv`,`isCollect`,`id`,`bookId`,`penName`,`type`,`tags`,`authorInfo`,`sort`,`language`,`channel`,`wordNum`,`chapterNum`,`completed`,`authorId`,`rating`,`businessName`,`bookStatus`,`chargeType`,`level`,`rateChapters`,`rateDate`,`rateType`,`startChargeChapter`,`discountInfo`,`limitFreeInfo`,`createType`,`status`,`updateTime`,`novelRefreshRate`,`source`,`isFree`,`freeTime`,`isWaitFree`,`isLimitFree`,`waitTime`,`isBought`,`createTimestamp`,`updateTimestamp`,`signedTimestamp`,`isAdFree`,`userId`,`lastCheckCount`,`durChapterTitle`,`durChapterIndex`,`durChapterId`,`durChapterPos`,`durChapterPages`,`durChapterTime`,`isReadFinish`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity. It only binds values; the adapter itself steps the statement. Text
      // columns are tested for null and receive bindNull. Numeric getters go straight to bindLong,
      // so those columns never get NULL from this path.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Book entity) {
        // A null title is stored as SQL NULL. Readers turn that back into a null String rather
        // than an empty one.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        if (entity.getCoverUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCoverUrl());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        // The int getters widen to long with no loss; for example, a uv of 42 is bound as 42L.
        statement.bindLong(4, entity.getUv());
        statement.bindLong(5, entity.getPv());
        // isCollect and the other is-prefixed getters are bound as the numbers they return. No
        // folding to 0 or 1 happens here, so whatever integer the entity holds is the integer
        // stored.
        statement.bindLong(6, entity.isCollect());
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getBookId());
        if (entity.getPenName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPenName());
        }
        statement.bindLong(10, entity.getType());
        // The tags list is stored as the helper's text output. If serializeTags returns null, the
        // column gets NULL rather than a string, and that NULL later reaches deserializeTags as a
        // null argument.
        final String _tmp = __tagListJsonHelper.serializeTags(entity.getTags());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp);
        }
        final String _tmp_1 = __authorInfoJsonHelper.serialize(entity.getAuthorInfo());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_1);
        }
        statement.bindLong(13, entity.getSort());
        statement.bindLong(14, entity.getLanguage());
        statement.bindLong(15, entity.getChannel());
        statement.bindLong(16, entity.getWordNum());
        statement.bindLong(17, entity.getChapterNum());
        statement.bindLong(18, entity.getCompleted());
        statement.bindLong(19, entity.getAuthorId());
        statement.bindLong(20, entity.getRating());
        if (entity.getBusinessName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getBusinessName());
        }
        statement.bindLong(22, entity.getBookStatus());
        statement.bindLong(23, entity.getChargeType());
        statement.bindLong(24, entity.getLevel());
        statement.bindLong(25, entity.getRateChapters());
        statement.bindLong(26, entity.getRateDate());
        statement.bindLong(27, entity.getRateType());
        statement.bindLong(28, entity.getStartChargeChapter());
        final String _tmp_2 = __discountInfoJsonHelper.serialize(entity.getDiscountInfo());
        if (_tmp_2 == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, _tmp_2);
        }
        final String _tmp_3 = __limitFreeInfoJsonHelper.serialize(entity.getLimitFreeInfo());
        if (_tmp_3 == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, _tmp_3);
        }
        statement.bindLong(31, entity.getCreateType());
        statement.bindLong(32, entity.getStatus());
        // updateTime is bound as text. In contrast, createTimestamp, updateTimestamp and
        // signedTimestamp are bound as numbers.
        if (entity.getUpdateTime() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUpdateTime());
        }
        final String _tmp_4 = __novelRefreshRateJsonHelper.serialize(entity.getNovelRefreshRate());
        if (_tmp_4 == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, _tmp_4);
        }
        statement.bindLong(35, entity.getSource());
        statement.bindLong(36, entity.isFree());
        statement.bindLong(37, entity.getFreeTime());
        statement.bindLong(38, entity.isWaitFree());
        statement.bindLong(39, entity.isLimitFree());
        statement.bindLong(40, entity.getWaitTime());
        statement.bindLong(41, entity.isBought());
        statement.bindLong(42, entity.getCreateTimestamp());
        statement.bindLong(43, entity.getUpdateTimestamp());
        statement.bindLong(44, entity.getSignedTimestamp());
        statement.bindLong(45, entity.isAdFree());
        // userId at placeholder 46 is also one of the three key values that the delete and update
        // adapters match on.
        statement.bindLong(46, entity.getUserId());
        statement.bindLong(47, entity.getLastCheckCount());
        if (entity.getDurChapterTitle() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getDurChapterTitle());
        }
        statement.bindLong(49, entity.getDurChapterIndex());
        statement.bindLong(50, entity.getDurChapterId());
        statement.bindLong(51, entity.getDurChapterPos());
        statement.bindLong(52, entity.getDurChapterPages());
        statement.bindLong(53, entity.getDurChapterTime());
        // Placeholder 54 closes the VALUES list. The highest index bound here must equal the
        // number of columns named in the query.
        statement.bindLong(54, entity.isReadFinish());
      }
    };
    // The delete query identifies a row only by id, bookId and userId. Any other field of the
    // passed Book has no effect on which row is removed.
    this.__deletionAdapterOfBook = new EntityDeleteOrUpdateAdapter<Book>() {
      @Override
      @NonNull
      protected String createQuery() {
        // If no row holds all three values, the DELETE removes nothing and raises no error.
        return "DELETE FROM `book` WHERE `id` = ? AND `bookId` = ? AND `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Book entity) {
        // The bind order follows the WHERE clause: id at 1, bookId at 2, userId at 3.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getBookId());
        statement.bindLong(3, entity.getUserId());
      }
    };
    // The SET clause lists the same 54 columns in the same order as the insert. Three WHERE
    // placeholders follow, giving 57 placeholders in all.
    this.__updateAdapterOfBook = new EntityDeleteOrUpdateAdapter<Book>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception instead of
        // skipping or replacing. Because update runs inside a transaction, that exception also
        // ends the transaction without committing. A Book whose key matches no row changes
        // nothing.
        return "UPDATE OR ABORT `book` SET `title` = ?,`coverUrl` = ?,`description` = ?,`uv` = ?,`pv` = ?,`isCollect` = ?,`id` = ?,`bookId` = ?,`penName` = ?,`type` = ?,`tags` = ?,`authorInfo` = ?,`sort` = ?,`language` = ?,`channel` = ?,`wordNum` = ?,`chapterNum` = ?,`completed` = ?,`authorId` = ?,`rating` = ?,`businessName` = ?,`bookStatus` = ?,`chargeType` = ?,`level` = ?,`rateChapters` = ?,`rateDate` = ?,`rateType` = ?,`startChargeChapter` = ?,`discountInfo` = ?,`limitFreeInfo` = ?,`createType` = ?,`status` = ?,`updateTime` = ?,`novelRefreshRate` = ?,`source` = ?,`isFree` = ?,`freeTime` = ?,`isWaitFree` = ?,`isLimitFree` = ?,`waitTime` = ?,`isBought` = ?,`createTimestamp` = ?,`updateTimestamp` = ?,`signedTimestamp` = ?,`isAdFree` = ?,`userId` = ?,`lastCheckCount` = ?,`durChapterTitle` = ?,`durChapterIndex` = ?,`durChapterId` = ?,`durChapterPos` = ?,`durChapterPages` = ?,`durChapterTime` = ?,`isReadFinish` = ? WHERE `id` = ? AND `bookId` = ? AND `userId` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final Book entity) {
        // Placeholders 1 to 54 are bound exactly as in the insertion adapter. A change to one bind
        // sequence must be mirrored in the other.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getTitle());
        }
        if (entity.getCoverUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCoverUrl());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getDescription());
        }
        statement.bindLong(4, entity.getUv());
        statement.bindLong(5, entity.getPv());
        statement.bindLong(6, entity.isCollect());
        // The SET clause writes id and bookId from the same entity that fills the WHERE clause. On
        // a matched row, the key columns are rewritten with the values they already hold.
        statement.bindLong(7, entity.getId());
        statement.bindLong(8, entity.getBookId());
        if (entity.getPenName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPenName());
        }
        statement.bindLong(10, entity.getType());
        final String _tmp = __tagListJsonHelper.serializeTags(entity.getTags());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, _tmp);
        }
        final String _tmp_1 = __authorInfoJsonHelper.serialize(entity.getAuthorInfo());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, _tmp_1);
        }
        statement.bindLong(13, entity.getSort());
        statement.bindLong(14, entity.getLanguage());
        statement.bindLong(15, entity.getChannel());
        statement.bindLong(16, entity.getWordNum());
        statement.bindLong(17, entity.getChapterNum());
        statement.bindLong(18, entity.getCompleted());
        statement.bindLong(19, entity.getAuthorId());
        statement.bindLong(20, entity.getRating());
        if (entity.getBusinessName() == null) {
          statement.bindNull(21);
        } else {
          statement.bindText(21, entity.getBusinessName());
        }
        statement.bindLong(22, entity.getBookStatus());
        statement.bindLong(23, entity.getChargeType());
        statement.bindLong(24, entity.getLevel());
        statement.bindLong(25, entity.getRateChapters());
        statement.bindLong(26, entity.getRateDate());
        statement.bindLong(27, entity.getRateType());
        statement.bindLong(28, entity.getStartChargeChapter());
        final String _tmp_2 = __discountInfoJsonHelper.serialize(entity.getDiscountInfo());
        if (_tmp_2 == null) {
          statement.bindNull(29);
        } else {
          statement.bindText(29, _tmp_2);
        }
        final String _tmp_3 = __limitFreeInfoJsonHelper.serialize(entity.getLimitFreeInfo());
        if (_tmp_3 == null) {
          statement.bindNull(30);
        } else {
          statement.bindText(30, _tmp_3);
        }
        statement.bindLong(31, entity.getCreateType());
        statement.bindLong(32, entity.getStatus());
        if (entity.getUpdateTime() == null) {
          statement.bindNull(33);
        } else {
          statement.bindText(33, entity.getUpdateTime());
        }
        final String _tmp_4 = __novelRefreshRateJsonHelper.serialize(entity.getNovelRefreshRate());
        if (_tmp_4 == null) {
          statement.bindNull(34);
        } else {
          statement.bindText(34, _tmp_4);
        }
        statement.bindLong(35, entity.getSource());
        statement.bindLong(36, entity.isFree());
        statement.bindLong(37, entity.getFreeTime());
        statement.bindLong(38, entity.isWaitFree());
        statement.bindLong(39, entity.isLimitFree());
        statement.bindLong(40, entity.getWaitTime());
        statement.bindLong(41, entity.isBought());
        statement.bindLong(42, entity.getCreateTimestamp());
        statement.bindLong(43, entity.getUpdateTimestamp());
        statement.bindLong(44, entity.getSignedTimestamp());
        statement.bindLong(45, entity.isAdFree());
        statement.bindLong(46, entity.getUserId());
        statement.bindLong(47, entity.getLastCheckCount());
        if (entity.getDurChapterTitle() == null) {
          statement.bindNull(48);
        } else {
          statement.bindText(48, entity.getDurChapterTitle());
        }
        statement.bindLong(49, entity.getDurChapterIndex());
        statement.bindLong(50, entity.getDurChapterId());
        statement.bindLong(51, entity.getDurChapterPos());
        statement.bindLong(52, entity.getDurChapterPages());
        statement.bindLong(53, entity.getDurChapterTime());
        statement.bindLong(54, entity.isReadFinish());
        // The WHERE values come from the same entity as the SET values. For example, a Book with
        // id 5, bookId 900 and userId 7 updates only the row holding 5, 900 and 7. Changing userId
        // to 8 on the object would make the WHERE clause look for userId 8 instead, so this
        // adapter cannot move a row to another user.
        statement.bindLong(55, entity.getId());
        statement.bindLong(56, entity.getBookId());
        statement.bindLong(57, entity.getUserId());
      }
    };
  }

  // Writes each passed Book over its matching row. A book with no matching row is skipped without
  // error, because an UPDATE that matches nothing is not a failure.
  @Override
  public void update(final Book... book) {
    // Calling getClass on the varargs array throws NullPointerException at once if the caller
    // passed a null array. This happens before any database work starts.
    book.getClass();
    // The arguments are the database, a read-only flag and an in-transaction flag. Passing false
    // and true opens a writable transaction, so either all books in the array are updated together
    // or, if an exception is thrown, none of the changes are kept.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and runs the update once per element, in array order. It returns a
      // count of changed rows, but that count is dropped here, so callers cannot learn how many
      // rows changed.
      __updateAdapterOfBook.handleMultiple(_connection, book);
      // The lambda must return a value even though update has none to give.
      return null;
    });
  }

  // Inserts or replaces every passed Book in one writable transaction. The array gets the same
  // null check as in update.
  @Override
  public void insert(final Book... book) {
    book.getClass();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Each element is bound and executed in turn. With OR REPLACE, if two elements in the same
      // call clash on a unique key, the later one is the one left stored.
      __insertionAdapterOfBook.insert(_connection, book);
      return null;
    });
  }

  // Deletes the given user's least recently read book
  @Override
  public void deleteByUser(final long userId) {
    // Runs as a single writable transaction. The outer userId filter limits the delete to this
    // user, so another user's row with the chosen bookId stays. Every row this user has with that
    // bookId is removed, not just one. Example: user 7 has (bookId 10, durChapterTime 500) and
    // (bookId 11, durChapterTime 300), so the bookId 11 row goes. If the user has no rows, the
    // subquery is empty and nothing is deleted.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The subquery scans only the given user's rows and keeps a single bookId, the one with the
      // smallest durChapterTime. When several rows tie on the smallest durChapterTime, whichever
      // row SQLite returns first decides the bookId.
      final String _sql = "DELETE FROM book WHERE userId = ? AND bookId IN (SELECT bookId FROM book WHERE userId = ? ORDER BY durChapterTime ASC LIMIT 1 )";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The same userId fills both placeholders. The first belongs to the outer WHERE and the
        // second to the subquery; binding only one would leave the other NULL, and the query would
        // match no rows.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        // A single step runs the DELETE, which returns no rows to read.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when binding or stepping throws.
        _stmt.close();
      }
    });
  }

  // Returns the bookId of the row with the largest durChapterTime across the whole table, for any
  // user. It returns null when the table has no rows.
  @Override
  public Long getLatestId() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // On an empty table, max yields NULL, and comparing anything with NULL matches no row. If
      // several rows tie at the maximum, all of them match, but only the first stepped row is
      // read, so SQLite's row order decides which bookId is returned.
      final String _sql = "SELECT bookId FROM book WHERE durChapterTime = (SELECT max(durChapterTime) FROM book)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Long _result;
        // If step returns false, no row matched. The isNull check also maps a NULL bookId to a
        // null result instead of reading it with getLong.
        if (_stmt.step() && !_stmt.isNull(0)) {
          _result = _stmt.getLong(0);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row in book, for all users. Seen from Java, this suspending call takes the
  // Continuation and returns whatever performSuspending returns. That can be the coroutine
  // suspension marker rather than Unit.
  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    // Runs in a writable transaction without blocking the calling thread. Inside, it follows the
    // same prepare, step and close pattern as the blocking methods.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM book";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // Unit.INSTANCE is the value that a Kotlin suspend function declared to return Unit
        // completes with.
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Integer countByUser(final long userId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // COUNT(*) always yields exactly one non-NULL row, so a user with no books gets 0 rather
      // than null. The null branch below covers only a missing or NULL row.
      final String _sql = "SELECT COUNT(*) FROM book WHERE userId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        final Integer _result;
        if (_stmt.step() && !_stmt.isNull(0)) {
          // The long count is narrowed to int. A count above Integer.MAX_VALUE would wrap; for
          // example, 2147483648 becomes -2147483648.
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns a Flow that emits this user's books, largest durChapterTime first. It emits again
  // after changes to the book table.
  @Override
  public Flow<List<Book>> observeBooks(final long userId) {
    // The array names book as the only table watched. Any insert, update or delete on it, for any
    // user, re-runs the query and emits a new list, even if this user's rows did not change. The
    // false flag runs the read outside a transaction.
    return FlowUtil.createFlow(__db, false, new String[] {"book"}, (_connection) -> {
      // desc puts the largest durChapterTime first. Rows with equal times come back in an order
      // the query leaves to SQLite.
      final String _sql = "SELECT * FROM book WHERE userId = ? order by durChapterTime desc";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, userId);
        // Column positions are looked up by name once per query run, before the loop.
        // getColumnIndexOrThrow throws if SELECT * no longer returns a column with that name.
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfCoverUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverUrl");
        final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _cursorIndexOfUv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uv");
        final int _cursorIndexOfPv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv");
        final int _cursorIndexOfIsCollect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCollect");
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookId");
        final int _cursorIndexOfPenName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "penName");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
        final int _cursorIndexOfAuthorInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorInfo");
        final int _cursorIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
        final int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _cursorIndexOfChannel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel");
        final int _cursorIndexOfWordNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wordNum");
        final int _cursorIndexOfChapterNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapterNum");
        final int _cursorIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _cursorIndexOfAuthorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorId");
        final int _cursorIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
        final int _cursorIndexOfBusinessName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessName");
        final int _cursorIndexOfBookStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookStatus");
        final int _cursorIndexOfChargeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeType");
        final int _cursorIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _cursorIndexOfRateChapters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateChapters");
        final int _cursorIndexOfRateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateDate");
        final int _cursorIndexOfRateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateType");
        final int _cursorIndexOfStartChargeChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startChargeChapter");
        final int _cursorIndexOfDiscountInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountInfo");
        final int _cursorIndexOfLimitFreeInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "limitFreeInfo");
        final int _cursorIndexOfCreateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createType");
        final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _cursorIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateTime");
        final int _cursorIndexOfNovelRefreshRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "novelRefreshRate");
        final int _cursorIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source");
        final int _cursorIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFree");
        final int _cursorIndexOfFreeTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeTime");
        final int _cursorIndexOfIsWaitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWaitFree");
        final int _cursorIndexOfIsLimitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLimitFree");
        final int _cursorIndexOfWaitTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "waitTime");
        final int _cursorIndexOfIsBought = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBought");
        final int _cursorIndexOfCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _cursorIndexOfUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateTimestamp");
        final int _cursorIndexOfSignedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signedTimestamp");
        final int _cursorIndexOfIsAdFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdFree");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfLastCheckCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastCheckCount");
        final int _cursorIndexOfDurChapterTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterTitle");
        final int _cursorIndexOfDurChapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterIndex");
        final int _cursorIndexOfDurChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterId");
        final int _cursorIndexOfDurChapterPos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterPos");
        final int _cursorIndexOfDurChapterPages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterPages");
        final int _cursorIndexOfDurChapterTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterTime");
        final int _cursorIndexOfIsReadFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isReadFinish");
        // A new list is built for each emission. With no matching rows, the Flow emits an empty
        // list, never null.
        final List<Book> _result = new ArrayList<Book>();
        // Each step moves to the next row; the loop ends when step returns false.
        while (_stmt.step()) {
          final Book _item;
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpCoverUrl;
          if (_stmt.isNull(_cursorIndexOfCoverUrl)) {
            _tmpCoverUrl = null;
          } else {
            _tmpCoverUrl = _stmt.getText(_cursorIndexOfCoverUrl);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
          }
          final int _tmpUv;
          // Stored integers are read as long and narrowed for int fields. Values outside the int
          // range wrap, so a stored 3000000000 would come back as -1294967296.
          _tmpUv = (int) (_stmt.getLong(_cursorIndexOfUv));
          final int _tmpPv;
          _tmpPv = (int) (_stmt.getLong(_cursorIndexOfPv));
          final int _tmpIsCollect;
          _tmpIsCollect = (int) (_stmt.getLong(_cursorIndexOfIsCollect));
          final long _tmpId;
          // id, bookId, authorId, userId and the time and id fields declared long are read at full
          // width, with no narrowing.
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpBookId;
          _tmpBookId = _stmt.getLong(_cursorIndexOfBookId);
          final String _tmpPenName;
          if (_stmt.isNull(_cursorIndexOfPenName)) {
            _tmpPenName = null;
          } else {
            _tmpPenName = _stmt.getText(_cursorIndexOfPenName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          final List<Book.Tag> _tmpTags;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfTags)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfTags);
          }
          // A NULL tags column reaches deserializeTags as null; whatever list that produces comes
          // from the helper alone.
          _tmpTags = __tagListJsonHelper.deserializeTags(_tmp);
          final Book.AuthorInfo _tmpAuthorInfo;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfAuthorInfo)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfAuthorInfo);
          }
          _tmpAuthorInfo = __authorInfoJsonHelper.deserialize(_tmp_1);
          final int _tmpSort;
          _tmpSort = (int) (_stmt.getLong(_cursorIndexOfSort));
          final int _tmpLanguage;
          _tmpLanguage = (int) (_stmt.getLong(_cursorIndexOfLanguage));
          final int _tmpChannel;
          _tmpChannel = (int) (_stmt.getLong(_cursorIndexOfChannel));
          final int _tmpWordNum;
          _tmpWordNum = (int) (_stmt.getLong(_cursorIndexOfWordNum));
          final int _tmpChapterNum;
          _tmpChapterNum = (int) (_stmt.getLong(_cursorIndexOfChapterNum));
          final int _tmpCompleted;
          _tmpCompleted = (int) (_stmt.getLong(_cursorIndexOfCompleted));
          final long _tmpAuthorId;
          _tmpAuthorId = _stmt.getLong(_cursorIndexOfAuthorId);
          final int _tmpRating;
          _tmpRating = (int) (_stmt.getLong(_cursorIndexOfRating));
          final String _tmpBusinessName;
          if (_stmt.isNull(_cursorIndexOfBusinessName)) {
            _tmpBusinessName = null;
          } else {
            _tmpBusinessName = _stmt.getText(_cursorIndexOfBusinessName);
          }
          final int _tmpBookStatus;
          _tmpBookStatus = (int) (_stmt.getLong(_cursorIndexOfBookStatus));
          final int _tmpChargeType;
          _tmpChargeType = (int) (_stmt.getLong(_cursorIndexOfChargeType));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfLevel));
          final int _tmpRateChapters;
          _tmpRateChapters = (int) (_stmt.getLong(_cursorIndexOfRateChapters));
          final long _tmpRateDate;
          _tmpRateDate = _stmt.getLong(_cursorIndexOfRateDate);
          final long _tmpRateType;
          // rateType is read into a long, unlike the int fields around it, to match the type its
          // Book constructor argument takes.
          _tmpRateType = _stmt.getLong(_cursorIndexOfRateType);
          final int _tmpStartChargeChapter;
          _tmpStartChargeChapter = (int) (_stmt.getLong(_cursorIndexOfStartChargeChapter));
          final Book.DiscountInfo _tmpDiscountInfo;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfDiscountInfo)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfDiscountInfo);
          }
          _tmpDiscountInfo = __discountInfoJsonHelper.deserialize(_tmp_2);
          final Book.LimitFreeInfo _tmpLimitFreeInfo;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfLimitFreeInfo)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfLimitFreeInfo);
          }
          _tmpLimitFreeInfo = __limitFreeInfoJsonHelper.deserialize(_tmp_3);
          final int _tmpCreateType;
          _tmpCreateType = (int) (_stmt.getLong(_cursorIndexOfCreateType));
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
          final String _tmpUpdateTime;
          if (_stmt.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null;
          } else {
            _tmpUpdateTime = _stmt.getText(_cursorIndexOfUpdateTime);
          }
          final Book.NovelRefreshRate _tmpNovelRefreshRate;
          final String _tmp_4;
          if (_stmt.isNull(_cursorIndexOfNovelRefreshRate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_cursorIndexOfNovelRefreshRate);
          }
          _tmpNovelRefreshRate = __novelRefreshRateJsonHelper.deserialize(_tmp_4);
          final int _tmpSource;
          _tmpSource = (int) (_stmt.getLong(_cursorIndexOfSource));
          final int _tmpIsFree;
          _tmpIsFree = (int) (_stmt.getLong(_cursorIndexOfIsFree));
          final long _tmpFreeTime;
          _tmpFreeTime = _stmt.getLong(_cursorIndexOfFreeTime);
          final int _tmpIsWaitFree;
          _tmpIsWaitFree = (int) (_stmt.getLong(_cursorIndexOfIsWaitFree));
          final int _tmpIsLimitFree;
          _tmpIsLimitFree = (int) (_stmt.getLong(_cursorIndexOfIsLimitFree));
          final long _tmpWaitTime;
          _tmpWaitTime = _stmt.getLong(_cursorIndexOfWaitTime);
          final int _tmpIsBought;
          _tmpIsBought = (int) (_stmt.getLong(_cursorIndexOfIsBought));
          final long _tmpCreateTimestamp;
          _tmpCreateTimestamp = _stmt.getLong(_cursorIndexOfCreateTimestamp);
          final long _tmpUpdateTimestamp;
          _tmpUpdateTimestamp = _stmt.getLong(_cursorIndexOfUpdateTimestamp);
          final long _tmpSignedTimestamp;
          _tmpSignedTimestamp = _stmt.getLong(_cursorIndexOfSignedTimestamp);
          final int _tmpIsAdFree;
          _tmpIsAdFree = (int) (_stmt.getLong(_cursorIndexOfIsAdFree));
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final int _tmpLastCheckCount;
          _tmpLastCheckCount = (int) (_stmt.getLong(_cursorIndexOfLastCheckCount));
          final String _tmpDurChapterTitle;
          if (_stmt.isNull(_cursorIndexOfDurChapterTitle)) {
            _tmpDurChapterTitle = null;
          } else {
            _tmpDurChapterTitle = _stmt.getText(_cursorIndexOfDurChapterTitle);
          }
          final int _tmpDurChapterIndex;
          _tmpDurChapterIndex = (int) (_stmt.getLong(_cursorIndexOfDurChapterIndex));
          final long _tmpDurChapterId;
          _tmpDurChapterId = _stmt.getLong(_cursorIndexOfDurChapterId);
          final int _tmpDurChapterPos;
          _tmpDurChapterPos = (int) (_stmt.getLong(_cursorIndexOfDurChapterPos));
          final int _tmpDurChapterPages;
          _tmpDurChapterPages = (int) (_stmt.getLong(_cursorIndexOfDurChapterPages));
          final long _tmpDurChapterTime;
          _tmpDurChapterTime = _stmt.getLong(_cursorIndexOfDurChapterTime);
          final int _tmpIsReadFinish;
          _tmpIsReadFinish = (int) (_stmt.getLong(_cursorIndexOfIsReadFinish));
          // The arguments are positional. Two int fields passed in swapped order would still
          // compile, so this order must match the Book constructor's parameter list exactly.
          _item = new Book(_tmpTitle,_tmpCoverUrl,_tmpDescription,_tmpUv,_tmpPv,_tmpIsCollect,_tmpId,_tmpBookId,_tmpPenName,_tmpType,_tmpTags,_tmpAuthorInfo,_tmpSort,_tmpLanguage,_tmpChannel,_tmpWordNum,_tmpChapterNum,_tmpCompleted,_tmpAuthorId,_tmpRating,_tmpBusinessName,_tmpBookStatus,_tmpChargeType,_tmpLevel,_tmpRateChapters,_tmpRateDate,_tmpRateType,_tmpStartChargeChapter,_tmpDiscountInfo,_tmpLimitFreeInfo,_tmpCreateType,_tmpStatus,_tmpUpdateTime,_tmpNovelRefreshRate,_tmpSource,_tmpIsFree,_tmpFreeTime,_tmpIsWaitFree,_tmpIsLimitFree,_tmpWaitTime,_tmpIsBought,_tmpCreateTimestamp,_tmpUpdateTimestamp,_tmpSignedTimestamp,_tmpIsAdFree,_tmpUserId,_tmpLastCheckCount,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterId,_tmpDurChapterPos,_tmpDurChapterPages,_tmpDurChapterTime,_tmpIsReadFinish);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up one book for one user and returns null when no row holds both ids.
  @Override
  public Book findBook(final long bookId, final long userId) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // The values are bound in the order their placeholders appear: bookId first, then userId.
      final String _sql = "SELECT * FROM book WHERE bookId = ? AND userId = ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bookId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        // Uses the same name-based column lookup as observeBooks, done before the first step.
        final int _cursorIndexOfTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "title");
        final int _cursorIndexOfCoverUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "coverUrl");
        final int _cursorIndexOfDescription = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "description");
        final int _cursorIndexOfUv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uv");
        final int _cursorIndexOfPv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pv");
        final int _cursorIndexOfIsCollect = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isCollect");
        final int _cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
        final int _cursorIndexOfBookId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookId");
        final int _cursorIndexOfPenName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "penName");
        final int _cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
        final int _cursorIndexOfTags = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tags");
        final int _cursorIndexOfAuthorInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorInfo");
        final int _cursorIndexOfSort = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sort");
        final int _cursorIndexOfLanguage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "language");
        final int _cursorIndexOfChannel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel");
        final int _cursorIndexOfWordNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wordNum");
        final int _cursorIndexOfChapterNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chapterNum");
        final int _cursorIndexOfCompleted = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completed");
        final int _cursorIndexOfAuthorId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "authorId");
        final int _cursorIndexOfRating = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rating");
        final int _cursorIndexOfBusinessName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "businessName");
        final int _cursorIndexOfBookStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bookStatus");
        final int _cursorIndexOfChargeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "chargeType");
        final int _cursorIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
        final int _cursorIndexOfRateChapters = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateChapters");
        final int _cursorIndexOfRateDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateDate");
        final int _cursorIndexOfRateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "rateType");
        final int _cursorIndexOfStartChargeChapter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "startChargeChapter");
        final int _cursorIndexOfDiscountInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discountInfo");
        final int _cursorIndexOfLimitFreeInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "limitFreeInfo");
        final int _cursorIndexOfCreateType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createType");
        final int _cursorIndexOfStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
        final int _cursorIndexOfUpdateTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateTime");
        final int _cursorIndexOfNovelRefreshRate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "novelRefreshRate");
        final int _cursorIndexOfSource = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "source");
        final int _cursorIndexOfIsFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFree");
        final int _cursorIndexOfFreeTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeTime");
        final int _cursorIndexOfIsWaitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isWaitFree");
        final int _cursorIndexOfIsLimitFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLimitFree");
        final int _cursorIndexOfWaitTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "waitTime");
        final int _cursorIndexOfIsBought = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isBought");
        final int _cursorIndexOfCreateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTimestamp");
        final int _cursorIndexOfUpdateTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "updateTimestamp");
        final int _cursorIndexOfSignedTimestamp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "signedTimestamp");
        final int _cursorIndexOfIsAdFree = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAdFree");
        final int _cursorIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "userId");
        final int _cursorIndexOfLastCheckCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastCheckCount");
        final int _cursorIndexOfDurChapterTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterTitle");
        final int _cursorIndexOfDurChapterIndex = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterIndex");
        final int _cursorIndexOfDurChapterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterId");
        final int _cursorIndexOfDurChapterPos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterPos");
        final int _cursorIndexOfDurChapterPages = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterPages");
        final int _cursorIndexOfDurChapterTime = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "durChapterTime");
        final int _cursorIndexOfIsReadFinish = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isReadFinish");
        final Book _result;
        // Only the first row is read. If several rows match, for instance rows with different id
        // values, the one SQLite returns first is used and the rest are ignored.
        if (_stmt.step()) {
          final String _tmpTitle;
          if (_stmt.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(_cursorIndexOfTitle);
          }
          final String _tmpCoverUrl;
          if (_stmt.isNull(_cursorIndexOfCoverUrl)) {
            _tmpCoverUrl = null;
          } else {
            _tmpCoverUrl = _stmt.getText(_cursorIndexOfCoverUrl);
          }
          final String _tmpDescription;
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(_cursorIndexOfDescription);
          }
          final int _tmpUv;
          _tmpUv = (int) (_stmt.getLong(_cursorIndexOfUv));
          final int _tmpPv;
          _tmpPv = (int) (_stmt.getLong(_cursorIndexOfPv));
          final int _tmpIsCollect;
          _tmpIsCollect = (int) (_stmt.getLong(_cursorIndexOfIsCollect));
          final long _tmpId;
          _tmpId = _stmt.getLong(_cursorIndexOfId);
          final long _tmpBookId;
          _tmpBookId = _stmt.getLong(_cursorIndexOfBookId);
          final String _tmpPenName;
          if (_stmt.isNull(_cursorIndexOfPenName)) {
            _tmpPenName = null;
          } else {
            _tmpPenName = _stmt.getText(_cursorIndexOfPenName);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(_cursorIndexOfType));
          final List<Book.Tag> _tmpTags;
          final String _tmp;
          if (_stmt.isNull(_cursorIndexOfTags)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_cursorIndexOfTags);
          }
          _tmpTags = __tagListJsonHelper.deserializeTags(_tmp);
          final Book.AuthorInfo _tmpAuthorInfo;
          final String _tmp_1;
          if (_stmt.isNull(_cursorIndexOfAuthorInfo)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_cursorIndexOfAuthorInfo);
          }
          _tmpAuthorInfo = __authorInfoJsonHelper.deserialize(_tmp_1);
          final int _tmpSort;
          _tmpSort = (int) (_stmt.getLong(_cursorIndexOfSort));
          final int _tmpLanguage;
          _tmpLanguage = (int) (_stmt.getLong(_cursorIndexOfLanguage));
          final int _tmpChannel;
          _tmpChannel = (int) (_stmt.getLong(_cursorIndexOfChannel));
          final int _tmpWordNum;
          _tmpWordNum = (int) (_stmt.getLong(_cursorIndexOfWordNum));
          final int _tmpChapterNum;
          _tmpChapterNum = (int) (_stmt.getLong(_cursorIndexOfChapterNum));
          final int _tmpCompleted;
          _tmpCompleted = (int) (_stmt.getLong(_cursorIndexOfCompleted));
          final long _tmpAuthorId;
          _tmpAuthorId = _stmt.getLong(_cursorIndexOfAuthorId);
          final int _tmpRating;
          _tmpRating = (int) (_stmt.getLong(_cursorIndexOfRating));
          final String _tmpBusinessName;
          if (_stmt.isNull(_cursorIndexOfBusinessName)) {
            _tmpBusinessName = null;
          } else {
            _tmpBusinessName = _stmt.getText(_cursorIndexOfBusinessName);
          }
          final int _tmpBookStatus;
          _tmpBookStatus = (int) (_stmt.getLong(_cursorIndexOfBookStatus));
          final int _tmpChargeType;
          _tmpChargeType = (int) (_stmt.getLong(_cursorIndexOfChargeType));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(_cursorIndexOfLevel));
          final int _tmpRateChapters;
          _tmpRateChapters = (int) (_stmt.getLong(_cursorIndexOfRateChapters));
          final long _tmpRateDate;
          _tmpRateDate = _stmt.getLong(_cursorIndexOfRateDate);
          final long _tmpRateType;
          _tmpRateType = _stmt.getLong(_cursorIndexOfRateType);
          final int _tmpStartChargeChapter;
          _tmpStartChargeChapter = (int) (_stmt.getLong(_cursorIndexOfStartChargeChapter));
          final Book.DiscountInfo _tmpDiscountInfo;
          final String _tmp_2;
          if (_stmt.isNull(_cursorIndexOfDiscountInfo)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_cursorIndexOfDiscountInfo);
          }
          _tmpDiscountInfo = __discountInfoJsonHelper.deserialize(_tmp_2);
          final Book.LimitFreeInfo _tmpLimitFreeInfo;
          final String _tmp_3;
          if (_stmt.isNull(_cursorIndexOfLimitFreeInfo)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(_cursorIndexOfLimitFreeInfo);
          }
          _tmpLimitFreeInfo = __limitFreeInfoJsonHelper.deserialize(_tmp_3);
          final int _tmpCreateType;
          _tmpCreateType = (int) (_stmt.getLong(_cursorIndexOfCreateType));
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(_cursorIndexOfStatus));
          final String _tmpUpdateTime;
          if (_stmt.isNull(_cursorIndexOfUpdateTime)) {
            _tmpUpdateTime = null;
          } else {
            _tmpUpdateTime = _stmt.getText(_cursorIndexOfUpdateTime);
          }
          final Book.NovelRefreshRate _tmpNovelRefreshRate;
          final String _tmp_4;
          if (_stmt.isNull(_cursorIndexOfNovelRefreshRate)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(_cursorIndexOfNovelRefreshRate);
          }
          _tmpNovelRefreshRate = __novelRefreshRateJsonHelper.deserialize(_tmp_4);
          final int _tmpSource;
          _tmpSource = (int) (_stmt.getLong(_cursorIndexOfSource));
          final int _tmpIsFree;
          _tmpIsFree = (int) (_stmt.getLong(_cursorIndexOfIsFree));
          final long _tmpFreeTime;
          _tmpFreeTime = _stmt.getLong(_cursorIndexOfFreeTime);
          final int _tmpIsWaitFree;
          _tmpIsWaitFree = (int) (_stmt.getLong(_cursorIndexOfIsWaitFree));
          final int _tmpIsLimitFree;
          _tmpIsLimitFree = (int) (_stmt.getLong(_cursorIndexOfIsLimitFree));
          final long _tmpWaitTime;
          _tmpWaitTime = _stmt.getLong(_cursorIndexOfWaitTime);
          final int _tmpIsBought;
          _tmpIsBought = (int) (_stmt.getLong(_cursorIndexOfIsBought));
          final long _tmpCreateTimestamp;
          _tmpCreateTimestamp = _stmt.getLong(_cursorIndexOfCreateTimestamp);
          final long _tmpUpdateTimestamp;
          _tmpUpdateTimestamp = _stmt.getLong(_cursorIndexOfUpdateTimestamp);
          final long _tmpSignedTimestamp;
          _tmpSignedTimestamp = _stmt.getLong(_cursorIndexOfSignedTimestamp);
          final int _tmpIsAdFree;
          _tmpIsAdFree = (int) (_stmt.getLong(_cursorIndexOfIsAdFree));
          final long _tmpUserId;
          _tmpUserId = _stmt.getLong(_cursorIndexOfUserId);
          final int _tmpLastCheckCount;
          _tmpLastCheckCount = (int) (_stmt.getLong(_cursorIndexOfLastCheckCount));
          final String _tmpDurChapterTitle;
          if (_stmt.isNull(_cursorIndexOfDurChapterTitle)) {
            _tmpDurChapterTitle = null;
          } else {
            _tmpDurChapterTitle = _stmt.getText(_cursorIndexOfDurChapterTitle);
          }
          final int _tmpDurChapterIndex;
          _tmpDurChapterIndex = (int) (_stmt.getLong(_cursorIndexOfDurChapterIndex));
          final long _tmpDurChapterId;
          _tmpDurChapterId = _stmt.getLong(_cursorIndexOfDurChapterId);
          final int _tmpDurChapterPos;
          _tmpDurChapterPos = (int) (_stmt.getLong(_cursorIndexOfDurChapterPos));
          final int _tmpDurChapterPages;
          _tmpDurChapterPages = (int) (_stmt.getLong(_cursorIndexOfDurChapterPages));
          final long _tmpDurChapterTime;
          _tmpDurChapterTime = _stmt.getLong(_cursorIndexOfDurChapterTime);
          final int _tmpIsReadFinish;
          _tmpIsReadFinish = (int) (_stmt.getLong(_cursorIndexOfIsReadFinish));
          _result = new Book(_tmpTitle,_tmpCoverUrl,_tmpDescription,_tmpUv,_tmpPv,_tmpIsCollect,_tmpId,_tmpBookId,_tmpPenName,_tmpType,_tmpTags,_tmpAuthorInfo,_tmpSort,_tmpLanguage,_tmpChannel,_tmpWordNum,_tmpChapterNum,_tmpCompleted,_tmpAuthorId,_tmpRating,_tmpBusinessName,_tmpBookStatus,_tmpChargeType,_tmpLevel,_tmpRateChapters,_tmpRateDate,_tmpRateType,_tmpStartChargeChapter,_tmpDiscountInfo,_tmpLimitFreeInfo,_tmpCreateType,_tmpStatus,_tmpUpdateTime,_tmpNovelRefreshRate,_tmpSource,_tmpIsFree,_tmpFreeTime,_tmpIsWaitFree,_tmpIsLimitFree,_tmpWaitTime,_tmpIsBought,_tmpCreateTimestamp,_tmpUpdateTimestamp,_tmpSignedTimestamp,_tmpIsAdFree,_tmpUserId,_tmpLastCheckCount,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterId,_tmpDurChapterPos,_tmpDurChapterPages,_tmpDurChapterTime,_tmpIsReadFinish);
        } else {
          // No matching row gives null rather than an exception.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Reports no extra type converter classes. The nested-value conversions are done by the helper
  // fields each instance holds.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the whole Book with the largest durChapterTime across all users, or null when the
  // table is empty. Ties are settled as in getLatestId, by whichever row is stepped first.
  @Override
  public Book getFirstBook() {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      // Each column is listed with an alias, which fixes its position in the result: title at 0
      // through isReadFinish at 53. The reads below use these literal positions instead of name
      // lookups, so reordering this SELECT list means renumbering every read.
      final String _sql = "SELECT `book`.`title` AS `title`, `book`.`coverUrl` AS `coverUrl`, `book`.`description` AS `description`, `book`.`uv` AS `uv`, `book`.`pv` AS `pv`, `book`.`isCollect` AS `isCollect`, `book`.`id` AS `id`, `book`.`bookId` AS `bookId`, `book`.`penName` AS `penName`, `book`.`type` AS `type`, `book`.`tags` AS `tags`, `book`.`authorInfo` AS `authorInfo`, `book`.`sort` AS `sort`, `book`.`language` AS `language`, `book`.`channel` AS `channel`, `book`.`wordNum` AS `wordNum`, `book`.`chapterNum` AS `chapterNum`, `book`.`completed` AS `completed`, `book`.`authorId` AS `authorId`, `book`.`rating` AS `rating`, `book`.`businessName` AS `businessName`, `book`.`bookStatus` AS `bookStatus`, `book`.`chargeType` AS `chargeType`, `book`.`level` AS `level`, `book`.`rateChapters` AS `rateChapters`, `book`.`rateDate` AS `rateDate`, `book`.`rateType` AS `rateType`, `book`.`startChargeChapter` AS `startChargeChapter`, `book`.`discountInfo` AS `discountInfo`, `book`.`limitFreeInfo` AS `limitFreeInfo`, `book`.`createType` AS `createType`, `book`.`status` AS `status`, `book`.`updateTime` AS `updateTime`, `book`.`novelRefreshRate` AS `novelRefreshRate`, `book`.`source` AS `source`, `book`.`isFree` AS `isFree`, `book`.`freeTime` AS `freeTime`, `book`.`isWaitFree` AS `isWaitFree`, `book`.`isLimitFree` AS `isLimitFree`, `book`.`waitTime` AS `waitTime`, `book`.`isBought` AS `isBought`, `book`.`createTimestamp` AS `createTimestamp`, `book`.`updateTimestamp` AS `updateTimestamp`, `book`.`signedTimestamp` AS `signedTimestamp`, `book`.`isAdFree` AS `isAdFree`, `book`.`userId` AS `userId`, `book`.`lastCheckCount` AS `lastCheckCount`, `book`.`durChapterTitle` AS `durChapterTitle`, `book`.`durChapterIndex` AS `durChapterIndex`, `book`.`durChapterId` AS `durChapterId`, `book`.`durChapterPos` AS `durChapterPos`, `book`.`durChapterPages` AS `durChapterPages`, `book`.`durChapterTime` AS `durChapterTime`, `book`.`isReadFinish` AS `isReadFinish` FROM book WHERE durChapterTime = (SELECT max(durChapterTime) FROM book)";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final Book _result;
        // On an empty table, step returns false, the mapping is skipped, and the method returns
        // null.
        if (_stmt.step()) {
          final String _tmpTitle;
          // Each literal position here is one less than the bind placeholder for the same column
          // in the write adapters. For example, title is bound at 1 and read at 0.
          if (_stmt.isNull(0)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _stmt.getText(0);
          }
          final String _tmpCoverUrl;
          if (_stmt.isNull(1)) {
            _tmpCoverUrl = null;
          } else {
            _tmpCoverUrl = _stmt.getText(1);
          }
          final String _tmpDescription;
          if (_stmt.isNull(2)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _stmt.getText(2);
          }
          final int _tmpUv;
          _tmpUv = (int) (_stmt.getLong(3));
          final int _tmpPv;
          _tmpPv = (int) (_stmt.getLong(4));
          final int _tmpIsCollect;
          _tmpIsCollect = (int) (_stmt.getLong(5));
          final long _tmpId;
          _tmpId = _stmt.getLong(6);
          final long _tmpBookId;
          _tmpBookId = _stmt.getLong(7);
          final String _tmpPenName;
          if (_stmt.isNull(8)) {
            _tmpPenName = null;
          } else {
            _tmpPenName = _stmt.getText(8);
          }
          final int _tmpType;
          _tmpType = (int) (_stmt.getLong(9));
          final List<Book.Tag> _tmpTags;
          final String _tmp;
          if (_stmt.isNull(10)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(10);
          }
          // Tags are decoded from position 10, one less than their bind placeholder of 11.
          _tmpTags = __tagListJsonHelper.deserializeTags(_tmp);
          final Book.AuthorInfo _tmpAuthorInfo;
          final String _tmp_1;
          if (_stmt.isNull(11)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(11);
          }
          _tmpAuthorInfo = __authorInfoJsonHelper.deserialize(_tmp_1);
          final int _tmpSort;
          _tmpSort = (int) (_stmt.getLong(12));
          final int _tmpLanguage;
          _tmpLanguage = (int) (_stmt.getLong(13));
          final int _tmpChannel;
          _tmpChannel = (int) (_stmt.getLong(14));
          final int _tmpWordNum;
          _tmpWordNum = (int) (_stmt.getLong(15));
          final int _tmpChapterNum;
          _tmpChapterNum = (int) (_stmt.getLong(16));
          final int _tmpCompleted;
          _tmpCompleted = (int) (_stmt.getLong(17));
          final long _tmpAuthorId;
          _tmpAuthorId = _stmt.getLong(18);
          final int _tmpRating;
          _tmpRating = (int) (_stmt.getLong(19));
          final String _tmpBusinessName;
          if (_stmt.isNull(20)) {
            _tmpBusinessName = null;
          } else {
            _tmpBusinessName = _stmt.getText(20);
          }
          final int _tmpBookStatus;
          _tmpBookStatus = (int) (_stmt.getLong(21));
          final int _tmpChargeType;
          _tmpChargeType = (int) (_stmt.getLong(22));
          final int _tmpLevel;
          _tmpLevel = (int) (_stmt.getLong(23));
          final int _tmpRateChapters;
          _tmpRateChapters = (int) (_stmt.getLong(24));
          final long _tmpRateDate;
          _tmpRateDate = _stmt.getLong(25);
          final long _tmpRateType;
          _tmpRateType = _stmt.getLong(26);
          final int _tmpStartChargeChapter;
          _tmpStartChargeChapter = (int) (_stmt.getLong(27));
          final Book.DiscountInfo _tmpDiscountInfo;
          final String _tmp_2;
          if (_stmt.isNull(28)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(28);
          }
          _tmpDiscountInfo = __discountInfoJsonHelper.deserialize(_tmp_2);
          final Book.LimitFreeInfo _tmpLimitFreeInfo;
          final String _tmp_3;
          if (_stmt.isNull(29)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _stmt.getText(29);
          }
          _tmpLimitFreeInfo = __limitFreeInfoJsonHelper.deserialize(_tmp_3);
          final int _tmpCreateType;
          _tmpCreateType = (int) (_stmt.getLong(30));
          final int _tmpStatus;
          _tmpStatus = (int) (_stmt.getLong(31));
          final String _tmpUpdateTime;
          if (_stmt.isNull(32)) {
            _tmpUpdateTime = null;
          } else {
            _tmpUpdateTime = _stmt.getText(32);
          }
          final Book.NovelRefreshRate _tmpNovelRefreshRate;
          final String _tmp_4;
          if (_stmt.isNull(33)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _stmt.getText(33);
          }
          _tmpNovelRefreshRate = __novelRefreshRateJsonHelper.deserialize(_tmp_4);
          final int _tmpSource;
          _tmpSource = (int) (_stmt.getLong(34));
          final int _tmpIsFree;
          _tmpIsFree = (int) (_stmt.getLong(35));
          final long _tmpFreeTime;
          _tmpFreeTime = _stmt.getLong(36);
          final int _tmpIsWaitFree;
          _tmpIsWaitFree = (int) (_stmt.getLong(37));
          final int _tmpIsLimitFree;
          _tmpIsLimitFree = (int) (_stmt.getLong(38));
          final long _tmpWaitTime;
          _tmpWaitTime = _stmt.getLong(39);
          final int _tmpIsBought;
          _tmpIsBought = (int) (_stmt.getLong(40));
          final long _tmpCreateTimestamp;
          _tmpCreateTimestamp = _stmt.getLong(41);
          final long _tmpUpdateTimestamp;
          _tmpUpdateTimestamp = _stmt.getLong(42);
          final long _tmpSignedTimestamp;
          _tmpSignedTimestamp = _stmt.getLong(43);
          final int _tmpIsAdFree;
          _tmpIsAdFree = (int) (_stmt.getLong(44));
          final long _tmpUserId;
          // userId is read from position 45, so the returned Book shows which user the most recent
          // row belongs to.
          _tmpUserId = _stmt.getLong(45);
          final int _tmpLastCheckCount;
          _tmpLastCheckCount = (int) (_stmt.getLong(46));
          final String _tmpDurChapterTitle;
          if (_stmt.isNull(47)) {
            _tmpDurChapterTitle = null;
          } else {
            _tmpDurChapterTitle = _stmt.getText(47);
          }
          final int _tmpDurChapterIndex;
          _tmpDurChapterIndex = (int) (_stmt.getLong(48));
          final long _tmpDurChapterId;
          _tmpDurChapterId = _stmt.getLong(49);
          final int _tmpDurChapterPos;
          _tmpDurChapterPos = (int) (_stmt.getLong(50));
          final int _tmpDurChapterPages;
          _tmpDurChapterPages = (int) (_stmt.getLong(51));
          final long _tmpDurChapterTime;
          _tmpDurChapterTime = _stmt.getLong(52);
          final int _tmpIsReadFinish;
          _tmpIsReadFinish = (int) (_stmt.getLong(53));
          // Uses the same positional constructor call as the other readers, so all three build the
          // same Book from the same row.
          _result = new Book(_tmpTitle,_tmpCoverUrl,_tmpDescription,_tmpUv,_tmpPv,_tmpIsCollect,_tmpId,_tmpBookId,_tmpPenName,_tmpType,_tmpTags,_tmpAuthorInfo,_tmpSort,_tmpLanguage,_tmpChannel,_tmpWordNum,_tmpChapterNum,_tmpCompleted,_tmpAuthorId,_tmpRating,_tmpBusinessName,_tmpBookStatus,_tmpChargeType,_tmpLevel,_tmpRateChapters,_tmpRateDate,_tmpRateType,_tmpStartChargeChapter,_tmpDiscountInfo,_tmpLimitFreeInfo,_tmpCreateType,_tmpStatus,_tmpUpdateTime,_tmpNovelRefreshRate,_tmpSource,_tmpIsFree,_tmpFreeTime,_tmpIsWaitFree,_tmpIsLimitFree,_tmpWaitTime,_tmpIsBought,_tmpCreateTimestamp,_tmpUpdateTimestamp,_tmpSignedTimestamp,_tmpIsAdFree,_tmpUserId,_tmpLastCheckCount,_tmpDurChapterTitle,_tmpDurChapterIndex,_tmpDurChapterId,_tmpDurChapterPos,_tmpDurChapterPages,_tmpDurChapterTime,_tmpIsReadFinish);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }
}
