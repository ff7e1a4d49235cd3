package ma.safe.newsplay2.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ma.safe.newsplay2.room.table.CountryEntity;
import ma.safe.newsplay2.room.table.LocationEntity;
import ma.safe.newsplay2.room.table.NewsCommentEntity;
import ma.safe.newsplay2.room.table.NewsEntity;
import ma.safe.newsplay2.room.table.NotificationEntity;
import ma.safe.newsplay2.room.table.SourceEntity;

/**
 * The app's local database. One instance is kept per application; queries are allowed on the main
 * thread because activities and adapters call the DAO there.
 */
@Database(entities = {NewsEntity.class, SourceEntity.class, NewsCommentEntity.class,
        LocationEntity.class, CountryEntity.class, NotificationEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "newsplay2.db";

    private static AppDatabase instance;
    private static Context instanceContext;

    public abstract DAO getDAO();

    public static synchronized AppDatabase getDb(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application (a fresh process) gets its own instance.
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            instanceContext = app;
        }
        return instance;
    }
}
