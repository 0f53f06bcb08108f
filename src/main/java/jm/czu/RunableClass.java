/*
 * Runs a timed database load test on its own thread: each instance reads connection settings from
 * a properties file, opens a JDBC connection for one of the dbType values "mysql", "oracle",
 * "mssql" or "db2", and in run() repeats one query pattern, chosen by sqlType, roundCount times.
 * Name lists that are loaded into static arrays supply the query values. Timings go into a static
 * execTimeList that all instances share, so each printed average covers every thread's recorded
 * times. Callers construct an instance and then call start(), which opens the connection and
 * statement before the thread begins; run() closes the connection when it finishes.
 */
package jm.czu;

import com.ibm.db2.jcc.DB2SimpleDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each instance is one worker thread. Most of its configuration lives in static fields, so
 * instances created one after another overwrite each other's settings.
 */
public class RunableClass implements Runnable {

    /**
     * These are static defaults only. Every constructor call replaces the URL, user and password
     * fields with values from the properties file, so they hold whatever the most recently
     * constructed instance read.
     */
    static String MYSQL_DB_URL = "jdbc:mysql://192.168.2.117:3306/czu";
    static String ORA_DB_URL = "jdbc:oracle:thin:@192.168.2.117:1521/CZU";
    static String MSSQL_DB_URL = "jdbc:sqlserver://192.168.2.117\\CZU:1433";
    static String MYSQL_USER = "oracle";
    static String ORA_USER = "czu";
    static String ORA_PASS = "<password>";
    static String MYSQL_PASS = "<password>";
    
    static String DB2_DB_URL = "jdbc:db2://192.168.2.117:50000/CZU";
    static String DB2_USER = "czu";
    static String DB2_PASS = "<password>";
    
    static String MSSQL_USER = "czu";
    static String MSSQL_PASS = "<password>";
    
    /**
     * Static and rebuilt by every constructor call; only the getters copied into the fields above
     * are used.
     */
    static Configuration configuration;
  
    /**
     * These arrays are filled from the FIRSTNAMES and SURNAMES tables and shared by all threads.
     * The tests use them either as random picks or at fixed offsets derived from threadNumber and
     * roundCount.
     */
    private static String[] firstnames;
    private static String[] surenames;
    /**
     * Created once by the first constructor call. CopyOnWriteArrayList lets several test threads
     * append timings at the same time without extra locking.
     */
    public static List<Integer> execTimeList;
    /**
     * The worker thread, created at most once by start().
     */
    private Thread t;
    private String threadName;
    private String dbType;
    /**
     * Opened in start() before the thread begins and closed at the end of run(). stmt is reused
     * for every round of the Statement-based tests.
     */
    private Connection conn;
    private Statement stmt;
    
    private PreparedStatement preparedStatement;
    /**
     * These hold scratch state for the current round only. They are instance fields, so each
     * thread has its own copy.
     */
    private Long startTime;
    private String sqlStatement;
    private ResultSet rs;
    private int execTime;
    private int threadNumber;
    private String sqlType;
    // base date for the random date ranges in the date tests
    private final Date baseDate=new Date(946681200000L);
    /**
     * Static, so the constructor's this.roundCount and this.printStatements writes apply to every
     * instance. The value passed to the most recent constructor is the one each run() uses.
     */
    private static int roundCount;
    private static boolean printStatements=false;
    /**
     * Loading the name arrays opens a separate connection through getDBConn, and getPole closes it
     * on success. The connection used by the tests is opened later, in start().
     */
    RunableClass( String name,String dbType, int threadNumber, String sqlType, int roundCount, boolean printStatements) {
        configuration=new Configuration("GenerateDBLoad.properties");
        
        MSSQL_DB_URL = configuration.getMSSQL_DB_URL();
        MSSQL_USER = configuration.getMSSQL_USER();
        MSSQL_PASS = configuration.getMSSQL_PASS();
               
        ORA_DB_URL =configuration.getORA_DB_URL();
        ORA_USER = configuration.getORA_USER();
        ORA_PASS = configuration.getORA_PASS();
        
        DB2_DB_URL =configuration.getDB2_DB_URL();
        DB2_USER = configuration.getDB2_USER();
        DB2_PASS = configuration.getDB2_PASS();
        
        MYSQL_DB_URL = configuration.getMYSQL_DB_URL();
        MYSQL_USER = configuration.getMYSQL_USER();
        MYSQL_PASS = configuration.getMYSQL_PASS();
     
        threadName = name;
        this.threadNumber=threadNumber;
        this.dbType = dbType;
        this.sqlType = sqlType;
        this.roundCount=roundCount;
        this.printStatements=printStatements;
        System.out.println("Creating " +  threadName );
        // When getPole fails it returns null, so the field stays null and the next constructor
        // call retries the load.
        if (firstnames == null) {
            RunableClass.firstnames = RunableClass.getPole(RunableClass.getDBConn(this.dbType), "FIRSTNAMES", "FIRSTNAME");
        }
        if (surenames == null) {
            surenames = RunableClass.getPole(RunableClass.getDBConn(this.dbType), "SURNAMES", "SURNAME");
        }
        if (execTimeList == null) {
            execTimeList = new CopyOnWriteArrayList<>();
        }
    }
    @Override
    public void run() {
        int sum=0;
        try {
            switch (this.sqlType){
                case "Komprese":
                    // Each test returns the shared execTimeList, so sum covers every thread's
                    // recorded timings so far, not only this thread's.
                    sum =this.testKomprese(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "bezKomprese":
                    sum =this.testBezKomprese(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "KompreseS":
                    sum = this.testKompreseS(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;    
                case "Static":
                    sum = this.testStatic(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "Index":
                    sum = this.testIndex(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "Datum":
                    sum = this.testDatum(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "DatumP":
                    sum = this.testDatumP(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "Dynamic":
                    sum = this.testDynamic(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
                case "Bufferpool":
                    sum = this.testBufferpool(roundCount).stream().mapToInt(Integer::intValue).sum();
                    break;
            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is integer division over the shared list. For example, timings 150, 250 and 400
        // give 800/3, which prints 266. The isEmpty check avoids a division by zero when no timing
        // was recorded, which can happen in tests that keep only times over 100 ms.
        System.out.println(sqlType+" :"+(execTimeList.isEmpty() ? 0 : sum/execTimeList.size()));
        try {
            if (conn != null) conn.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * A repeated call does nothing because t is already set. conn and stmt are assigned before
     * t.start(), and Thread.start makes those writes visible to run().
     */
    public void start() {
        if (t == null) {
            t = new Thread(this, threadName);
            this.conn = RunableClass.getDBConn(dbType);
            try {
                // getDBConn has printed why it returned null; the test then fails in run().
                if (this.conn != null) this.stmt = this.conn.createStatement();
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            t.start();
        }
    }

    /**
     * Returns a new connection for dbType. It returns null when the driver class or connection
     * fails (the error is printed) or when dbType matches no case. The mysql and oracle branches
     * load their driver with Class.forName before calling DriverManager.
     */
    private static Connection getDBConn(String dbType) {
        Connection conn = null;
        switch (dbType) {
            case "mysql": {
                System.out.println("Connecting mysql");
                try {
                    Class.forName("com.mysql.jdbc.Driver");
                    conn = DriverManager.getConnection(MYSQL_DB_URL, MYSQL_USER, MYSQL_PASS);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }   break;
            }
            case "oracle": {
                System.out.println("Connecting oracle");
                try {
                    Class.forName("oracle.jdbc.driver.OracleDriver");
                    conn = DriverManager.getConnection(ORA_DB_URL, ORA_USER, ORA_PASS);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (SQLException e) {
                    e.printStackTrace();
                }  break;
            }
            case "mssql": {
                try {
                    Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
                    conn = DriverManager.getConnection(MSSQL_DB_URL, MSSQL_USER, MSSQL_PASS);
                } catch (Exception ex) {
                    System.out.println(ex);
                    break;
                }
                System.out.println("Vracim SQL");
                break;
            }
            case "db2": {
                try {
                    Class.forName("com.ibm.db2.jcc.DB2Driver");
                    DB2SimpleDataSource dbds = new DB2SimpleDataSource();
                    dbds.setDatabaseName("CZU");
                    dbds.setDriverType(4);
                    dbds.setServerName("192.168.2.117");
                    dbds.setPortNumber(50000);
                    dbds.setUser("Administrator");
                    dbds.setPassword("<password>");
                    dbds.setCurrentPackageSet("NULLIDR1");
                    // The connection returned comes from DriverManager using DB2_DB_URL, DB2_USER
                    // and DB2_PASS. The db2 branch prints "Vracim db2" whether or not this
                    // succeeded.
                    conn = DriverManager.getConnection(DB2_DB_URL, DB2_USER, DB2_PASS);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("Vracim db2");
                break;
            }
        }
        return conn;
    }

    /**
     * Uses two passes. It counts the rows, allocates an array of that size, then fills the array
     * from a second query in result order. An empty table gives a zero-length array. A null connp
     * throws NullPointerException at createStatement, which the catch turns into a null return.
     */
    private static String[] getPole(Connection connp, String tabName, String colName) {
        int i;
        int pocet = 0;
        try {
            Statement stcount = connp.createStatement();
            ResultSet rs = stcount.executeQuery("SELECT count(*) as pocet FROM " + tabName);
            // count(*) returns a single row, so this loop assigns pocet once.
            while (rs.next()) {
                pocet = rs.getInt(1);
            }
            stcount.close();
        } catch (Exception ex) {
            System.out.println(ex);
            return null;
        }
        String[] pole = new String[pocet];
        try {
            Statement stcount = connp.createStatement();
            ResultSet rs = stcount.executeQuery("SELECT " + colName + " FROM " + tabName);
            i = 0;
            while (rs.next()) {
                pole[i] = rs.getString(colName);
                ++i;
            }
            stcount.close();
            // On success this closes the connection getDBConn opened for this lookup. The caller
            // passes a fresh connection each time.
            connp.close();
        } catch (Exception ex) {
            System.out.println(ex);
            return null;
        }
        return pole;
    }


    /**
     * Returns 0 to maxValue-1. maxValue must be positive.
     */
    public int generateRandomNumber(int maxValue) {
        // Random.nextInt throws IllegalArgumentException when maxValue is not positive, so an
        // empty name array makes the random-pick tests fail at this call.
        Random randomGenerator = new Random();
        return randomGenerator.nextInt(maxValue);
    }

    public List<Integer> getExecTimeList() {
        return execTimeList;
    }

    /**
     * Picks a random surname and first name each round and adds every timing, with no threshold.
     * The statement's fetch size is 100.
     */
    private List<Integer> testBufferpool(int roundCount) throws  Exception{
        stmt.setFetchSize(100); 

        while (roundCount>0){
            this.sqlStatement = "select /*+MONITOR*/ c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID where c.SURENAME = '" + RunableClass.surenames[ generateRandomNumber(surenames.length)] + "' and c.FIRSTNAME = '" + RunableClass.firstnames[ generateRandomNumber(firstnames.length) ] + "' and c.customerid >12000000";
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(this.sqlStatement);
                // Only the executeQuery call is timed. The rows are never read, so fetch time is
                // not part of execTime.
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (printStatements){
                       System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }     
                execTimeList.add(execTime);
                // Only threads whose name contains "T1" report progress, once each time roundCount
                // is a multiple of 1000. For roundCount 2500 that happens at 2000 and 1000. The
                // printed figure is the running average of the shared list.
                if (this.threadName.contains("T1") && (roundCount % 1000 == 0)) {
                Date date = new Date();
                 String str = String.format("Current Date/Time : %tc", date );
                System.out.println("Done "+ roundCount+":"+execTimeList.stream().mapToInt(Integer::intValue).sum() /execTimeList.size()+" "+str);
                }
            // Pauses 1000 to 1499 ms between rounds, because generateRandomNumber(500) returns 0
            // to 499.
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        // Under JDBC rules, running a Statement again closes its previous ResultSet, so only the
        // last one is still open here.
        rs.close();
        return execTimeList;
    }
    
    /**
     * Prepares one parameterised query per dbType. The db2 variant qualifies its tables with the
     * czu schema, reads CUSTOMER_S and limits the result to 50 rows. Oracle gets fetch size 50,
     * and mssql prepares again below with its own TOP 50 form.
     */
    private List<Integer> testDynamic( int roundCount) throws Exception {
        if (dbType.contentEquals("db2")){
            preparedStatement = this.conn.prepareStatement(sqlStatement = "select /*+MONITOR*/ c.firstname, c.surename, c.city, i.invoice_number, i.i_amount, i.i_state from czu.customer_s c join czu.invoice i on c.customerid=i.customerid "
                + " where c.surename = ? and c.firstname = ? and c.active = ? fetch first 50 rows only");
        }else
            preparedStatement = this.conn.prepareStatement(sqlStatement = "select /*+MONITOR*/ c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID where c.SURENAME = ? and c.FIRSTNAME = ? and c.ACTIVE = ?");
        if (dbType.contentEquals("oracle")) {
            preparedStatement.setFetchSize(50);
        }
        // This runs after the first prepare, so for mssql the earlier statement is replaced by
        // this one.
        if (dbType.contentEquals("mssql")) {
            preparedStatement = this.conn.prepareStatement(sqlStatement = "select TOP 50 c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER_S c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID where c.SURENAME = ? and c.FIRSTNAME = ? and c.ACTIVE = ?");
        }
        while (roundCount>0) {
                // Each thread reads a fixed slice of the name arrays. For threadNumber 2 and
                // roundCount 10, the rounds use indexes 20 down to 11. The arrays must therefore
                // be longer than threadNumber*5+roundCount.
                preparedStatement.setString(1, RunableClass.surenames[ threadNumber*5+ roundCount]);
                preparedStatement.setString(2, RunableClass.firstnames[ threadNumber*5+ roundCount]);
                preparedStatement.setInt(3, 1);
                startTime = System.currentTimeMillis();
                rs = preparedStatement.executeQuery();
                execTime = (int) (System.currentTimeMillis() - startTime);
                // Only timings above 100 ms are kept, so the averages printed for this test cover
                // slow executions only.
                if (execTime>100){
                execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        } 
        rs.close();
        return execTimeList;
    }

    /**
     * Runs the same query as testDynamic, but the names are concatenated into the SQL text and
     * sent through the shared Statement. It uses the same threadNumber*5+roundCount indexing.
     */
    private List<Integer> testStatic( int roundCount) throws Exception  {
        stmt.setFetchSize(50);
        while (roundCount>0){
                sqlStatement = "select /*+MONITOR*/ c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID  where c.SURENAME = '" + RunableClass.surenames[ threadNumber*5+ roundCount] + "' and c.FIRSTNAME = '" + RunableClass.firstnames[ threadNumber*5+ roundCount] + "' and c.ACTIVE=1";
                // The mssql form swaps the hint for TOP 50 and reads CUSTOMER_S instead of
                // CUSTOMER.
                if (dbType.contentEquals("mssql")) {
                    sqlStatement = "select TOP 50 c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER_S c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID  where c.SURENAME = '" + RunableClass.surenames[ threadNumber*5+ roundCount] + "' and c.FIRSTNAME = '" + RunableClass.firstnames[ threadNumber*5+ roundCount] + "' and c.ACTIVE=1";
                }
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    }
    
    /**
     * Looks up CUSTOMER_S by a random surname and first name. Every timing is recorded here,
     * including fast ones.
     */
    private List<Integer> testIndex(int roundCount) throws Exception {
        stmt.setFetchSize(50);
        while(roundCount>0){
                sqlStatement = "select /*+MONITOR*/ * from CUSTOMER_S c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "' and c.FIRSTNAME = '" + RunableClass.firstnames[generateRandomNumber(firstnames.length)] + "'";
                if (dbType.contentEquals("mssql")) {
                    // Draws its own random names, so the names that the line above picked are
                    // discarded for mssql.
                    sqlStatement = "select TOP 50 * from CUSTOMER_S c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "' and c.FIRSTNAME = '" + RunableClass.firstnames[generateRandomNumber(firstnames.length)] + "'";
                }
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                execTimeList.add(execTime);
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    }

    /**
     * Each round queries a date range: the start is baseDate plus 0 to 3999 days, and the end is
     * that start plus 0 to 6 days. For offsets 10 and 3, the range runs from day 10 to day 13
     * after baseDate.
     */
    private List<Integer> testDatum(int roundCount) throws Exception {
        stmt.setFetchSize(100);
        // Calendar.getInstance uses the JVM's default time zone, so the calendar date
        // taken from baseDate depends on where this runs.
        Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c.setTime(baseDate);
        while(roundCount>0){
            // Resetting to baseDate each round keeps the random offsets from accumulating across
            // rounds.
            c.setTime(baseDate);
            c.add(Calendar.DATE, generateRandomNumber(4000));
            c1.setTime(c.getTime());
            c1.add(Calendar.DATE, generateRandomNumber(7));
            // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded, so a
            // date can look like 2003-4-7, and the 'yyyy-mm-dd' to_date pattern must accept that.
            this.sqlStatement ="select /*+MONITOR */ * from CUSTOMER_S c where STARTDATE between to_date('"+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE)+"','yyyy-mm-dd') and to_date('"+c1.get(Calendar.YEAR)+"-"+(c1.get(Calendar.MONTH)+1)+"-"+c1.get(Calendar.DATE)+"','yyyy-mm-dd')";
            if (dbType.contentEquals("mssql")) {
                // The mssql form compares STARTDATE with plain string literals and returns at most
                // 100 rows.
                this.sqlStatement ="select top 100 * from CUSTOMER_S c where STARTDATE between '"+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE)+"' and '"+c1.get(Calendar.YEAR)+"-"+(c1.get(Calendar.MONTH)+1)+"-"+c1.get(Calendar.DATE)+"'";
            }
            startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                    execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
                Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    }
    
    /**
     * Same date-range test as testDatum, but run against CUSTOMER_P. Only timings over 100 ms are
     * recorded.
     */
    private List<Integer> testDatumP(int roundCount) throws Exception {
        stmt.setFetchSize(100);
        Calendar c = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        c.setTime(baseDate);
        while(roundCount>0){
            c.setTime(baseDate);
            c.add(Calendar.DATE, generateRandomNumber(4000));
            c1.setTime(c.getTime());
            c1.add(Calendar.DATE, generateRandomNumber(7));
            this.sqlStatement ="select /*+MONITOR */ * from CUSTOMER_P c where STARTDATE between to_date('"+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE)+"','yyyy-mm-dd') and to_date('"+c1.get(Calendar.YEAR)+"-"+(c1.get(Calendar.MONTH)+1)+"-"+c1.get(Calendar.DATE)+"','yyyy-mm-dd')";
            if (dbType.contentEquals("mssql")) {
                this.sqlStatement ="select top 100 * from CUSTOMER_P c where STARTDATE between '"+c.get(Calendar.YEAR)+"-"+(c.get(Calendar.MONTH)+1)+"-"+c.get(Calendar.DATE)+"' and '"+c1.get(Calendar.YEAR)+"-"+(c1.get(Calendar.MONTH)+1)+"-"+c1.get(Calendar.DATE)+"'";
            }
            startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                    execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
                Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    }
    
    /**
     * Looks up rows by a random surname. The non-mssql form reads CUSTOMER_K1 and the mssql form
     * reads CUSTOMER_K with TOP 100.
     */
    private List<Integer> testKomprese( int roundCount) throws Exception {
        stmt.setFetchSize(100);
        while (roundCount>0) {
                sqlStatement = "select /*+MONITOR*/ * from CUSTOMER_K1 c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "'";
                if (dbType.contentEquals("mssql")) {
                    sqlStatement = "select TOP 100 * from CUSTOMER_K c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "'";
                }
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }  
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;      
        }
        rs.close();
        return execTimeList;
    }
    
     /**
      * Runs the surname lookup of testKomprese, with the non-mssql form reading CUSTOMER1 and the
      * mssql form reading CUSTOMER.
      */
     private List<Integer> testBezKomprese(int roundCount) throws Exception {
        stmt.setFetchSize(100);
        while (roundCount>0) {
            sqlStatement = "select /*+MONITOR*/ * from CUSTOMER1 c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "'";
                if (dbType.contentEquals("mssql")) {
                    sqlStatement = "select TOP 100 * from CUSTOMER c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "'";
                }
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                }
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    } 
     
     private List<Integer> testKompreseS(int roundCount) throws Exception {
        stmt.setFetchSize(100);
        while (roundCount>0) {
            // The lower bound for CUSTOMERID is random, from 0 to 13999999. The mssql form below
            // filters by a random surname instead.
            sqlStatement = "select /*+MONITOR*/ * from CUSTOMER_K c where c.CUSTOMERID >"+generateRandomNumber(14000000);
                if (dbType.contentEquals("mssql")) {
                    sqlStatement = "select TOP 100 * from CUSTOMER_K c where c.SURENAME = '" + RunableClass.surenames[generateRandomNumber(surenames.length)] + "'";
                }
                startTime = System.currentTimeMillis();
                rs = this.stmt.executeQuery(sqlStatement);
                execTime = (int) (System.currentTimeMillis() - startTime);
                if (execTime>100){
                execTimeList.add(execTime);}
                if (printStatements) {
                    System.out.println(this.threadName + " (" + roundCount + "): Statement " + sqlStatement + " took:" + execTime);
                } 
            Thread.sleep(generateRandomNumber(500) + 1000);
            roundCount--;
        }
        rs.close();
        return execTimeList;
    } 
}
