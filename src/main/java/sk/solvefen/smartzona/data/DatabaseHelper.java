/*
 * Creates and upgrades the app's SQLite database, which has thirteen tables for projects,
 * categories, smart objects, beacons, regions, map settings, buttons, windows, drawers and
 * messages. SQLiteOpenHelper calls onCreate when the database file is new and calls onUpgrade when
 * the stored version is lower than the version passed to the constructor. A fresh install
 * therefore gets the full current schema from onCreate, while older databases reach the same
 * columns step by step in onUpgrade. Most tables pair a local autoincrement row_id with a separate
 * id column that the indexes cover.
 */
package sk.solvefen.smartzona.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {

    private Context context;

    /**
     * @param context       The context context
     * @param name          The name of the database
     * @param factory       Cursor factory to use when querying the database
     * @param databaseVer   Database version (to upgrade if newer)
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int databaseVer) {
        // The database is not opened here; SQLiteOpenHelper creates or upgrades it when
        // getReadableDatabase or getWritableDatabase is first called.
        super(context, name, factory, databaseVer);
        this.context = context;
    }


    /**
     * Creates the database when first required
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.w("DbAdapterHelper", "Creating database smartzona.db");
        // SQLite gives columns declared String, Boolean or Long numeric affinity, so text that
        // looks like a number, such as '12', is stored as the number 12; Boolean columns hold 0 or
        // 1.
        db.execSQL("create table beacon(row_id Integer primary key autoincrement,name String,id Integer NOT NULL,locked Boolean NOT NULL,minor Integer NOT NULL,major Integer NOT NULL,color String,note String,uuid String,mac_address String,project Integer NOT NULL,latitude Double NOT NULL,longitude Double NOT NULL,smart_object_id Integer,active Boolean NOT NULL);");
        db.execSQL("create table category(row_id Integer primary key autoincrement,id Integer NOT NULL,name String,priority Integer NOT NULL,type String,project Integer NOT NULL,picture String,draft_version Integer NOT NULL,picture_under_category_MDPI String,content_background_color String,picture_under_category_XHDPI String,picture_under_category_HDPI String,use_picture_as_background Boolean NOT NULL,main_category Integer NOT NULL,show_in_menu Boolean NOT NULL,Layout String,GridColumns Integer NOT NULL);");
        db.execSQL("create table MapConstraint(row_id Integer primary key autoincrement,id Integer NOT NULL,picture_in_map String,zoom_latitude Float NOT NULL,zoom_longitude Float NOT NULL,zoom_level Float NOT NULL,markerHDPI String,markerXHDPI String,markerMDPI String,navigation Boolean NOT NULL,mark_points_on_map Boolean NOT NULL,picture_in_map_latitude Double NOT NULL,picture_in_map_longitude Double NOT NULL,PictureInMapWidth Integer NOT NULL,NavigationTitle String,SmartObject Integer NOT NULL,MarkerAnchoring String,ArrowColor String,AutomaticZoom Integer NOT NULL,target_latitude String,target_longitude String,mapListObjects String NOT NULL,DualDisplay Integer NOT NULL,ShowFirst String NOT NULL,ShowPreview Integer NOT NULL,BackgroundColor String NOT NULL,titleMap String NOT NULL,titleList String NOT NULL);");
        db.execSQL("create table MapObject(row_id Integer primary key autoincrement,smart_object Integer NOT NULL,id Integer NOT NULL,marker_HDPI String,marker_XHDPI String,marker_MDPI String,show_info Boolean NOT NULL,show_name Integer NOT NULL,map_constraint_id Integer NOT NULL);");
        db.execSQL("create table project(row_id Integer primary key autoincrement,id Integer NOT NULL,map String,logo String,name String,language String,splash String,language_icon String,icon String,text_alignment String,text_color String,draft_version Integer NOT NULL,content_background_color String,background_color String,use_picture_as_background Boolean NOT NULL,welcome_screen_title String,home_picture_HDPI String,home_picture_MDPI String,home_picture_XHDPI String,main_project Integer NOT NULL,language_mutation Boolean NOT NULL,last_modified String NOT NULL,download_status Integer NOT NULL,activeDrawerTitle String,system_language String,prefered_language Integer,is_owner Boolean NOT NULL,GridColumns Integer NOT NULL,Layout String,ProjectType String NOT NULL);");
        db.execSQL("create table SmartButton(row_id Integer primary key autoincrement,name String NOT NULL,textAlignment String,textColor String,backgroundColor String,ParentId Integer NOT NULL,ParentType String NOT NULL,use_button_settings String,text String,type String NOT NULL,size_v String NOT NULL,content String NOT NULL,ContentBackground String NOT NULL);");
        db.execSQL("create table smart_object(row_id Integer primary key autoincrement,id Integer NOT NULL,name String,priority Integer NOT NULL,type String,info String,advance_message String,picture String,redirect String,distance String,show_info String,go_away_page String,go_away_message String,category Integer NOT NULL,project Integer NOT NULL,map_point Integer NOT NULL,last_modified String,question String,show_in_menu Boolean NOT NULL,latitude Double NOT NULL,longitude Double NOT NULL,draft_version Integer NOT NULL,launcher_project Integer NOT NULL,download_status Integer NOT NULL,launcher_category Integer NOT NULL,launcher_object Integer NOT NULL,redirect_type String,advance_message3m String NOT NULL,advance_message30m String NOT NULL,go_away_message3m String NOT NULL,go_away_message30m String NOT NULL,show_info3m String NOT NULL,show_info30m String NOT NULL,question3m String NOT NULL,question30m String NOT NULL,region Integer NOT NULL,audio String NOT NULL,navigation Integer NOT NULL,navigation_title String NOT NULL,navigation_display String NOT NULL);");
        // parent_point_id links a point to another SmartPoint row; it is NOT NULL, so a point with
        // no parent needs some value stored there.
        db.execSQL("create table SmartPoint(row_id Integer primary key autoincrement,name String,id Integer NOT NULL,project Integer NOT NULL,x Double NOT NULL,y Double NOT NULL,parent_point_id Integer NOT NULL);");
        db.execSQL("create table SmartWindow(row_id Integer primary key autoincrement,Name String NOT NULL,TextAlignment String,TextColor String,BackgroundColor String,ParentId Integer NOT NULL,ParentType String NOT NULL,UseButtonSettings Integer NOT NULL);");
        db.execSQL("create table drawer(row_id Integer primary key autoincrement,project Integer NOT NULL,activated_screen_title String,active_background_color String,active_content_color String,background_color String,content_color String,id Integer NOT NULL,DraftVersion Integer NOT NULL);");
        db.execSQL("create table draweritems(row_id Integer primary key autoincrement,id Integer NOT NULL,action String,category Integer NOT NULL,name String,object Integer NOT NULL,orderItem Integer NOT NULL,picture String,redirect String,drawer_id Integer NOT NULL,text String,only_self_project Boolean NOT NULL,show_in_menu Boolean NOT NULL,project Integer NOT NULL);");
        // SmartMessage is the only table keyed by message_id instead of row_id, and it has no id
        // column.
        db.execSQL("create table SmartMessage(message_id Integer primary key autoincrement,last_time Long NOT NULL,message_type Integer NOT NULL,exit_message_time Long NOT NULL,region Integer NOT NULL,current_project_id Integer NOT NULL,show_online_message Integer NOT NULL,can_clean_on_start Integer NOT NULL);");
        db.execSQL("create table region(row_id Integer primary key autoincrement,id Integer NOT NULL,name String NOT NULL,number Integer NOT NULL,project Integer NOT NULL,messageInOffline Boolean NOT NULL,MessageInOnline Boolean NOT NULL,MessageInTimeLimit Integer NOT NULL,MessageOutOffline Boolean NOT NULL,MessageOutTimeLimit Integer NOT NULL,MessageOutOnline Boolean NOT NULL,uuid String NOT NULL,minor Integer NOT NULL,major Integer NOT NULL,MainRegion Integer NOT NULL,MessageOut String NOT NULL,MessageIn String NOT NULL);");

        // Indexes cover the id, project and parent-link columns of each table; a new lookup column
        // needs its own CREATE INDEX here and in onUpgrade.
        db.execSQL("CREATE INDEX beacon1 ON beacon(project)");
        db.execSQL("CREATE INDEX beacon2 ON beacon(id)");
        db.execSQL("CREATE INDEX beacon3 ON beacon(smart_object_id)");

        db.execSQL("CREATE INDEX category1 ON category(id)");
        db.execSQL("CREATE INDEX category2 ON category(main_category)");
        db.execSQL("CREATE INDEX category3 ON category(project)");

        db.execSQL("CREATE INDEX MapObject1 ON MapObject(smart_object)");
        db.execSQL("CREATE INDEX MapObject2 ON MapObject(id)");
        db.execSQL("CREATE INDEX MapObject3 ON MapObject(map_constraint_id)");

        db.execSQL("CREATE INDEX project1 ON project(id)");
        db.execSQL("CREATE INDEX project2 ON project(main_project)");

        db.execSQL("CREATE INDEX SmartButton1 ON SmartButton(ParentId)");
        db.execSQL("CREATE INDEX SmartButton2 ON SmartButton(ParentType)");

        db.execSQL("CREATE INDEX SmartWindow1 ON SmartWindow(ParentId)");
        db.execSQL("CREATE INDEX SmartWindow2 ON SmartWindow(ParentType)");

        db.execSQL("CREATE INDEX drawer1 ON drawer(id)");
        // SQLite column names are case-insensitive, so "Project" indexes the project column.
        db.execSQL("CREATE INDEX drawer2 ON drawer(Project)");

        db.execSQL("CREATE INDEX draweritems1 ON draweritems(id)");
        db.execSQL("CREATE INDEX draweritems2 ON draweritems(object)");
        db.execSQL("CREATE INDEX draweritems3 ON draweritems(drawer_id)");

        db.execSQL("CREATE INDEX smart_object1 ON smart_object(id)");
        db.execSQL("CREATE INDEX smart_object2 ON smart_object(project)");

        db.execSQL("CREATE INDEX MapConstraint1 ON MapConstraint(id)");
        db.execSQL("CREATE INDEX MapConstraint2 ON MapConstraint(SmartObject)");

        db.execSQL("CREATE INDEX SmartMessage1 ON SmartMessage(region)");
        db.execSQL("CREATE INDEX SmartMessage2 ON SmartMessage(message_type)");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("DbAdapterHelper", "Upgrading smartzona.db from version "
                + oldVersion + " to "
                + newVersion);

        // The version checks are independent, so an upgrade from 1 to 5 runs this block and then
        // the version 5 block in order; versions 3 and 4 add nothing.
        if (oldVersion < 2 && newVersion >= 2) {
            // SQLite accepts ADD COLUMN ... NOT NULL only with a non-null default, which is why
            // the NOT NULL additions carry DEFAULT(0) while the other added columns stay nullable.
            db.execSQL("ALTER TABLE project ADD COLUMN GridColumns Integer NOT NULL DEFAULT(0)");
            db.execSQL("ALTER TABLE project ADD COLUMN Layout String");

            db.execSQL("ALTER TABLE category ADD COLUMN GridColumns Integer NOT NULL DEFAULT(0)");
            db.execSQL("ALTER TABLE category ADD COLUMN Layout String");

            // Existing rows get Layout 'ROW', because the new column would otherwise be null for
            // all data stored before the upgrade.
            db.execSQL("UPDATE project SET Layout='ROW'");
            db.execSQL("UPDATE category SET Layout='ROW'");

            db.execSQL("ALTER TABLE SmartMessage ADD COLUMN can_clean_on_start Integer NOT NULL DEFAULT(0)");

            db.execSQL("ALTER TABLE SmartButton ADD COLUMN type String");
            db.execSQL("ALTER TABLE SmartButton ADD COLUMN size_v String");
            db.execSQL("ALTER TABLE SmartButton ADD COLUMN content String");
            db.execSQL("ALTER TABLE SmartButton ADD COLUMN ContentBackground String");

            db.execSQL("ALTER TABLE smart_object ADD COLUMN audio String");
            db.execSQL("ALTER TABLE smart_object ADD COLUMN navigation Integer NOT NULL DEFAULT(0)");
            db.execSQL("ALTER TABLE smart_object ADD COLUMN navigation_title String");
            db.execSQL("ALTER TABLE smart_object ADD COLUMN navigation_display String");

            // The column names here differ in case from onCreate (dualDisplay against
            // DualDisplay), but SQLite treats them as the same column name.
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN dualDisplay Integer NOT NULL DEFAULT(0)");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN showFirst String");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN mapListObjects String");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN showPreview String");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN backgroundColor String");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN titleMap String");
            db.execSQL("ALTER TABLE MapConstraint ADD COLUMN titleList String");
        }
        if(oldVersion < 5 && newVersion >= 5) {
            // ProjectType is added without a default, so projects stored before version 5 hold
            // null there.
            db.execSQL("ALTER TABLE project ADD COLUMN ProjectType String");
        }
    }


}
