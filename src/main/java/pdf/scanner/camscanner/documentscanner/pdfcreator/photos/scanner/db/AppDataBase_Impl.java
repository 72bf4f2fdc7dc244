package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db;

import android.content.Context;

import migration.Migration;
import migration.MigrationSpec;

import app.model.ImageRepository;
import model.ImageRepositoryImpl;

import openhelper.OpenHelper;

import schema.SchemaUtils;
import schema.TableSchema;

import sqlite.SqlDatabase;

import storage.ChangeTracker;
import storage.Database;
import storage.DatabaseConfig;
import storage.SchemaOpenCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Open and validation wiring for the single table images_table. The delegate is constructed with
 * 2.
 */
public final class AppDataBase_Impl extends AppDataBase {
    public volatile ImageRepositoryImpl _imageRepository;

    @Override
    public final ChangeTracker createTracker() {
        // No shadow or view tables exist, so only images_table is tracked for changes.
        HashMap _shadowTables = new HashMap<>(0);
        HashMap _viewTables = new HashMap<>(0);
        return new ChangeTracker(this, _shadowTables, _viewTables, "images_table");
    }

    @Override
    public final OpenHelper createOpenHelper(DatabaseConfig configuration) {
        SchemaOpenCallback _openCallback = new SchemaOpenCallback(configuration, new SchemaOpenCallback.Delegate(2) {
            @Override
            public final void createTables(SqlDatabase db) {
                // Column names, including the spelling orignalImagesPaths, must match validate
                // exactly, or opening an existing file fails validation.
                db.execute("CREATE TABLE IF NOT EXISTS `images_table` (`id` TEXT NOT NULL, `editedImagesPaths` TEXT NOT NULL, `orignalImagesPaths` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `deleted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row id is the primary key, so INSERT OR REPLACE overwrites this row on every
                // create instead of adding rows. The hash must equal the first hash passed to
                // SchemaOpenCallback.
                db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a9c6d8c78cb60b88f8e8498aa2db0673')");
            }

            @Override
            public final void dropTables(SqlDatabase db) {
                // Only images_table is dropped. room_master_table stays and is rewritten by
                // createTables.
                db.execute("DROP TABLE IF EXISTS `images_table`");
                Database database = AppDataBase_Impl.this;
                List<Database.Callback> list = database.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDataBase_Impl.this.callbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate() {
                Database database = AppDataBase_Impl.this;
                List<Database.Callback> list = database.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        AppDataBase_Impl.this.callbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SqlDatabase db) {
                // Stored first so that currentDatabase is already set when internalInit and each
                // callback's onOpen run.
                AppDataBase_Impl.this.currentDatabase = db;
                AppDataBase_Impl.this.internalInit(db);
                List<Database.Callback> list = AppDataBase_Impl.this.callbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks run in list order, each receiving the same open database.
                        AppDataBase_Impl.this.callbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void afterMigrate() {
            }

            @Override
            public final void beforeMigrate(SqlDatabase db) {
                // Sync triggers are dropped before the migration changes any tables.
                SchemaUtils.dropSyncTriggers(db);
            }

            @Override
            public final SchemaOpenCallback.ValidationResult validate(SqlDatabase db) {
                // Mirrors createTables: every column is NOT NULL with type TEXT or INTEGER, and
                // the first argument is 1 only for id, matching PRIMARY KEY(`id`).
                HashMap<String, TableSchema.Column> _columnsImagesTable = new HashMap<>(6);
                _columnsImagesTable.put("id", new TableSchema.Column(1, "id", "TEXT", null, true, 1));
                _columnsImagesTable.put("editedImagesPaths", new TableSchema.Column(0, "editedImagesPaths", "TEXT", null, true, 1));
                _columnsImagesTable.put("orignalImagesPaths", new TableSchema.Column(0, "orignalImagesPaths", "TEXT", null, true, 1));
                _columnsImagesTable.put("name", new TableSchema.Column(0, "name", "TEXT", null, true, 1));
                _columnsImagesTable.put("date", new TableSchema.Column(0, "date", "TEXT", null, true, 1));
                _columnsImagesTable.put("deleted", new TableSchema.Column(0, "deleted", "INTEGER", null, true, 1));
                HashSet _foreignKeysImagesTable = new HashSet<>(0);
                HashSet _indicesImagesTable = new HashSet<>(0);
                TableSchema _infoImagesTable = new TableSchema("images_table", _columnsImagesTable, _foreignKeysImagesTable, _indicesImagesTable);
                TableSchema _existingImagesTable = TableSchema.read(db, "images_table");
                // Any difference, such as an extra column or a changed type, fails validation. The
                // message lists the expected and found schemas side by side.
                if (!_infoImagesTable.equals(_existingImagesTable)) {
                    return new SchemaOpenCallback.ValidationResult(false, "images_table(pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.ImageEntity).\n Expected:\n" + _infoImagesTable + "\n Found:\n" + _existingImagesTable);
                }
                return new SchemaOpenCallback.ValidationResult(true, null);
            }
        }, "a9c6d8c78cb60b88f8e8498aa2db0673", "c3266d956bb96240da1c8c52cce14f29");
        Context context = configuration.context;
        // A null context is rejected before any open helper is created.
        if (context != null) {
            OpenHelper.Configuration sqliteConfig = new OpenHelper.Configuration(context, configuration.name, _openCallback, false);
            return configuration.openHelperFactory.create(sqliteConfig);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public final List getAutoMigrations() {
        // No auto-migrations are declared, so this list is always empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends MigrationSpec>> getMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // ImageRepository is registered with an empty converter list.
        _typeConvertersMap.put(ImageRepository.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ImageRepository imageRepository() {
        ImageRepositoryImpl repository;
        // The volatile field lets this unlocked read return a fully built instance. The lock makes
        // concurrent first calls share one ImageRepositoryImpl.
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
