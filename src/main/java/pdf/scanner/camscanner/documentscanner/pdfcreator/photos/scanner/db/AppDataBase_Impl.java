/*
 * Room database implementation for a single table, images_table, at schema version 2.
 * createOpenHelper wraps a RoomOpenHelper whose delegate creates, drops and validates that table
 * and relays create, open and destructive-migration events to the registered callbacks. On open,
 * it keeps the database handle and starts invalidation tracking for images_table. imageRepository
 * builds one ImageRepositoryImpl lazily and returns it on later calls. clearAllTables empties the
 * table inside a transaction and asserts that it is off the main thread.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.model.ImageRepository;
import model.ImageRepositoryImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    /**
     * Set once by imageRepository; volatile so that the unlocked first read there sees a fully
     * constructed instance.
     */
    public volatile ImageRepositoryImpl _imageRepository;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no shadow tables or views map onto tracked tables, so the
        // tracker watches images_table alone.
        HashMap _shadowTables = new HashMap<>(0);
        HashMap _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTables, _viewTables, "images_table");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is handed to the SQLite open helper; a database stored at another version goes
        // through Room's upgrade path, which applies matching migrations or, where allowed, runs
        // dropAllTables and then createAllTables.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Column names, types, NOT NULL flags and the primary key must agree with
                // onValidateSchema below, or an existing database fails validation on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `images_table` (`id` TEXT NOT NULL, `editedImagesPaths` TEXT NOT NULL, `orignalImagesPaths` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is the primary key, so INSERT OR REPLACE overwrites this row on every
                // create instead of adding rows. The hash must equal the first hash passed to
                // RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9c6d8c78cb60b88f8e8498aa2db0673')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `images_table`");
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                // A null list means no callbacks are registered, so nothing is notified.
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDataBase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and invalidation tracking is set up before the callbacks
                // run, so any queries a callback issues find the database ready.
                AppDataBase_Impl.this.mDatabase = db;
                AppDataBase_Impl.this.internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> list = AppDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops FTS sync triggers before migrations run; onPostMigrate then has nothing to
                // restore.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> _columnsImagesTable = new HashMap<>(6);
                // A primary-key position of 1 makes id the first and only key column; the other
                // columns pass 0, meaning that they are not part of the key.
                _columnsImagesTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImagesTable.put("editedImagesPaths", new TableInfo.Column("editedImagesPaths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImagesTable.put("orignalImagesPaths", new TableInfo.Column("orignalImagesPaths", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImagesTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImagesTable.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImagesTable.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysImagesTable = new HashSet<>(0);
                HashSet _indicesImagesTable = new HashSet<>(0);
                TableInfo _infoImagesTable = new TableInfo("images_table", _columnsImagesTable, _foreignKeysImagesTable, _indicesImagesTable);
                // TableInfo.equals compares columns, foreign keys and indices, so any missing,
                // extra or retyped column fails the check.
                TableInfo _existingImagesTable = TableInfo.read(db, "images_table");
                if (!_infoImagesTable.equals(_existingImagesTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "images_table(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.ImageEntity).\n Expected:\n" + _infoImagesTable + "\n Found:\n" + _existingImagesTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a9c6d8c78cb60b88f8e8498aa2db0673", "c3266d956bb96240da1c8c52cce14f29");
        Context context = configuration.context;
        // The open helper factory needs a Context; a configuration without one throws
        // IllegalArgumentException instead of opening.
        if (context != null) {
            // configuration.name may be null, which the platform SQLite helper treats as an
            // in-memory database.
            SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(configuration.name).callback(_openCallback).build();
            return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, unless main-thread queries are allowed; the delete
        // is committed only if setTransactionSuccessful is reached, and endTransaction in finally
        // rolls it back if execSQL throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `images_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Registers ImageRepository with an empty list, so Room checks no type converters for it.
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ImageRepository.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ImageRepository imageRepository() {
        ImageRepositoryImpl repository;
        // Double-checked lazy creation: once the instance is built, the volatile read returns it
        // without locking; inside the lock the null check is repeated, so threads that race on the
        // first call still share one ImageRepositoryImpl.
        if (this._imageRepository != null) {
            return this._imageRepository;
        }
        synchronized (this) {
            if (this._imageRepository == null) {
                this._imageRepository = new ImageRepositoryImpl(this);
            }
            repository = this._imageRepository;
        }
        return repository;
    }
}
