/*
 * Copies two bundled SQLite files, crazyword.db and crazypuzzle.db, from raw resources into a
 * crazyword folder on external storage the first time they are needed, then runs count, select,
 * sum and update queries on them. Each query method first calls openDatabase or
 * openPuzzleDatabase, which close the handle held in the field and hand back a new one. selectData
 * and selectPuzzleData append rows to static lists shared by every instance, and callers read
 * those lists by index afterwards.
 */
package com.torribex.guessword.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;

import com.aiduo.xuebacz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现对数据库中的挖字模式和疯狂猜词模式的操作
 */
public class DataBaseOption extends Activity {


    /**
     * Shared by getPuzzleCount, selectData, selectPuzzleData, sum and sumPuzzle, which each set it
     * back to null after closing; getCount uses a local cursor instead.
     */
    public Cursor cursor;
    public SQLiteDatabase database;
    public SQLiteDatabase puzzleDatabase;
    /**
     * Both database files go into this same folder, since PUZZLE_DATABASE_PATH is built the same
     * way.
     */
    public String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crazyword";
    public String DATABASE_FILENAME = "crazyword.db";
    public String PUZZLE_DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/crazyword";
    public String PUZZLE_DATABASE_FILENAME = "crazypuzzle.db";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every query method reopens its database and replaces these handles, closing the ones
        // before, so they are not reused between calls.
        database = openDatabase();
        puzzleDatabase = openPuzzleDatabase();

    }

    //静态static
    public static List<String> listwordname = new ArrayList<String>();
    /**
     * Appended to only by selectData, without clearing, so a second call adds every row again
     * after the first.
     */
    public static List<String> listwordpath = new ArrayList<String>();
    public static List<Integer> listId = new ArrayList<>();
    public static List<Integer> listStars = new ArrayList<>();


    /**
     * Filled by selectPuzzleData in step, so index k of each of these five lists refers to the
     * same crazypuzzle row.
     */
    public static List<String> listpuzzlecontent = new ArrayList<String>();
    public static List<String> listpuzzleanswer = new ArrayList<String>();
    public static List<String> listpuzzleanalysis = new ArrayList<String>();
    public static List<Integer> listpuzzleid = new ArrayList<Integer>();
    public static List<Integer> listpuzzlestar = new ArrayList<Integer>();


    /**
     * 通过读入原始资源文件的方式，读取本地的数据库
     */
    public SQLiteDatabase openDatabase() {
        SQLiteDatabase result = null;
        // Closing the previous handle first means any caller still holding that SQLiteDatabase can
        // no longer query through it.
        if (database != null) {
            database.close();
        }
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dir = (new File(DATABASE_PATH));
            // mkdir creates only the last folder level, so the external storage root must already
            // exist.
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The copy runs only when the file is absent, so stars written by update survive
            // restarts and a changed bundled resource does not replace an existing copy.
            if (!(new File(databaseFilename)).exists()) {
                InputStream is = getResources().openRawResource(R.raw.crazyword);
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buffer = new byte[8192];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the loop; writing exactly
                // count bytes keeps the last short chunk from being padded.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            // Any exception in the steps above is printed and the method returns null.
            result = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same steps as openDatabase, for crazypuzzle.db and R.raw.crazypuzzle, closing and replacing
     * puzzleDatabase.
     */
    public SQLiteDatabase openPuzzleDatabase() {
        SQLiteDatabase result = null;
        if (puzzleDatabase != null) {
            puzzleDatabase.close();
        }
        try {
            String databaseFilename = PUZZLE_DATABASE_PATH + "/" + PUZZLE_DATABASE_FILENAME;
            File dir = (new File(PUZZLE_DATABASE_PATH));
            if (!dir.exists()) {
                dir.mkdir();
            }
            if (!(new File(databaseFilename)).exists()) {
                InputStream is = getResources().openRawResource(R.raw.crazypuzzle);
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            result = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 统计疯狂猜词有多少关
     */
    public long getCount(int flag) {
        long result = 0;
        database = openDatabase();
        // count(id) always yields one row, even when nothing matches: three rows with flag 2 give
        // 3, none give 0. Any exception while reading is swallowed and leaves the result at 0.
        Cursor cursor = database.rawQuery("select count(id) from crazyword where flag=" + flag, null);
        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }

        return result;

    }

    /**
     * 统计挖字有多少关
     */
    public long getPuzzleCount(int flag) {
        long result = 0;
        puzzleDatabase = openPuzzleDatabase();
        // flag is not part of this query, so the result counts every row of crazypuzzle.
        cursor = puzzleDatabase.rawQuery("select count(id) from crazypuzzle", null);
        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            cursor = null;
        }

        return result;

    }


    /**
     * 从疯狂猜词中获取相应的数据
     */
    public void selectData(int flag) {
        database = openDatabase();
        // getCount reopens the database and replaces the field, so the loop below runs on the
        // handle getCount left open, not the one from the line above.
        long l = getCount(flag);
        // Each pass reruns the query and reads row i, so listwordname, listwordpath, listId and
        // listStars grow together and index k in each describes the same row.
        for (int i = 0; i < l; i++) {
            try {
                cursor = database.rawQuery("select * from crazyword where flag=" + flag, null);
                cursor.moveToFirst();
                // moveToFirst puts the cursor on row 0 and move(i) shifts it i rows forward, so i
                // = 3 lands on row 3; the query is rerun once per row.
                cursor.move(i);
                // If any read in this block throws, none of the four lists gets an entry for this
                // row, because every add comes after the reads.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String wordpath = cursor.getString(cursor.getColumnIndex("wordpath"));
                String wordname = cursor.getString(cursor.getColumnIndex("wordname"));
                int star = cursor.getInt(cursor.getColumnIndex("star"));
                // Concatenating with "" turns a null column into the text "null" instead of a null
                // element.
                listwordpath.add("" + wordpath);
                listwordname.add("" + wordname);
                listId.add(id);
                listStars.add(star);
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
    }

    /**
     * 从挖字中获取相应的数据
     */
    public void selectPuzzleData(int flag) {
        puzzleDatabase = openPuzzleDatabase();
        // getPuzzleCount ignores flag and the query below has no where clause, so this reads every
        // row of crazypuzzle whatever flag is passed.
        long l = getPuzzleCount(flag);
        for (int i = 0; i < l; i++) {
            try {
                cursor = puzzleDatabase.rawQuery("select * from crazypuzzle", null);
                cursor.moveToFirst();
                cursor.move(i);
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String answer = cursor.getString(cursor.getColumnIndex("answer"));
                String analysis = cursor.getString(cursor.getColumnIndex("analysis"));
                int star = cursor.getInt(cursor.getColumnIndex("star"));
                listpuzzlecontent.add("" + content);
                listpuzzleanswer.add("" + answer);
                listpuzzleanalysis.add("" + analysis);
                listpuzzleid.add(id);
                listpuzzlestar.add(star);

            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }
    }

    /**
     * 只在疯狂猜词中修改状态
     */
    public void update(int star, int id) {
        database = openDatabase();
        // Writes to the copy on external storage, so the new star value is what selectData and sum
        // read on later runs.
        database.execSQL("update  crazyword set star='" + star + "' where id='" + id + "'");
    }


    /**
     * 只在挖字模式中修改状态
     */
    public void updatePuzzle(int star, int id) {
        puzzleDatabase = openPuzzleDatabase();
        puzzleDatabase.execSQL("update  crazypuzzle set star='" + star + "' where id='" + id + "'");
    }

    /**
     * 疯狂猜词中想知道结果的返回值
     */
    public long sum(int flag) {
        long result = 0;
        database = openDatabase();
        // Adds the star column over the rows of one flag, e.g. stars 3, 2 and 0 give 5.
        cursor = database.rawQuery("SELECT SUM (star) From crazyword where flag=" + flag, null);
        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            cursor = null;
        }
        return result;
    }

    /**
     * 挖字模式中想知道结果的返回值
     */
    public long sumPuzzle(int flag) {
        long result = 0;
        puzzleDatabase = openPuzzleDatabase();
        // Unlike getPuzzleCount, this filters crazypuzzle by flag.
        cursor = puzzleDatabase.rawQuery("SELECT SUM (star) From crazypuzzle where flag=" + flag, null);
        try {
            if (cursor.moveToNext()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
            cursor = null;
        }
        return result;
    }

    /**
     * 打开挖字模式的数据库
     */
    public void add() {
        // Only reopens the puzzle database, closing the previous handle and storing the new one.
        puzzleDatabase = openPuzzleDatabase();
    }

}
