/*
 * SQL and names for a local SQLite table phone with an autoincrement id and an 11-character
 * telephone column.
 */
package unnamed;

public class PhoneConstants {

    //创建phone表
    public static final String CREATE_TABLE_SQL = "create table if not exists phone ( "
                                                  + "id integer primary key autoincrement,"
                                                  + "telephone varchar2(11)"
                                                  + ")";

    public static final String TABLE_NAME = "phone";

    public static final String TELEPHONE_COLUMN = "telephone";

    public static final String EMPTY = "";

}
