/*
 * Checks once, when the class loads, whether java.sql.Date can be loaded, and only then fills in
 * the date, time and timestamp factories; otherwise all three stay null, so code that uses them
 * must first check sqlAvailable or test for null.
 */
package app.sqltypes;

public abstract class SqlTypeSupport {
    public static final boolean sqlAvailable;
    public static SqlDateFactory sqlDateFactory;
    public static SqlTimeFactory sqlTimeFactory;
    public static TimestampFactory sqlTimestampFactory;

    static {
        boolean available;
        try {
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException ignored) {
            available = false;
        }
        sqlAvailable = available;
        if (available) {
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = TimestampAdapter.FACTORY;
        } else {
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }
}
