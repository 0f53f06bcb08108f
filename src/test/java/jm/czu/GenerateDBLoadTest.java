/*
 * End-to-end tests that start GenerateDBLoad.main with a database kind, a workload, two counts and
 * a flag, exactly as the tests pass them, and then check the text it prints. run sends System.out
 * and System.err into one buffer, waits for the worker threads named T plus digits, restores both
 * streams and returns what was captured. assertRan and count search that text line by line. Tests
 * that check times reset the static RunableClass.execTimeList to null first, because it keeps its
 * contents from one run to the next.
 */
package jm.czu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * Runs GenerateDBLoad.main as a user starts it, against the databases that stubs/databases.sh
 * readies, with the settings in GenerateDBLoad.properties at the project's root.
 */
public class GenerateDBLoadTest {

    /** Runs main, waits (bounded) for its worker threads and returns all they printed, out and err. */
    private static String run(String... args) throws Exception {
        // The original streams are kept so the finally block can put them back even when main or
        // an assertion throws.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush makes text printed by worker threads land in the buffer without an explicit
        // flush.
        PrintStream capture = new PrintStream(buffer, true);
        System.setOut(capture);
        // Errors go to the same buffer, so printed stack traces reach assertRan's check for
        // "Exception".
        System.setErr(capture);
        try {
            GenerateDBLoad.main(args);
            // The key set is a snapshot of the threads alive right now. A worker that has already
            // finished is not in it and needs no join. Each live worker gets up to 30 seconds
            // before the assertion fails.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().matches("T\\d+")) {
                    thread.join(30000);
                    assertFalse(thread.getName() + " still runs", thread.isAlive());
                }
            }
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // The captured text is echoed to the real stdout only after the streams are restored, so
        // the test log still shows it.
        out.print(buffer);
        return buffer.toString();
    }

    /**
     * The text is split on any line break (\R), and a line counts only when the regex matches the
     * whole line, not part of it.
     */
    private static long count(String output, String regex) {
        return Arrays.stream(output.split("\\R")).filter(line -> line.matches(regex)).count();
    }

    /** The statement ran with no error, was printed with its time, and each thread printed its average. */
    private static void assertRan(String output, String workload, int threads, String sql) {
        assertFalse(output, output.contains("Exception"));
        // Pattern.quote keeps the SQL's parentheses, question marks and asterisks literal. A
        // matching line looks like "T0 (1): Statement select ... took:15".
        assertTrue(output, count(output, "T\\d+ \\(\\d+\\): Statement .*" + java.util.regex.Pattern.quote(sql) + ".* took:\\d+") > 0);
        // Each thread must print exactly one average line, such as "Static :42". With threads 2
        // the expected count is 2.
        assertEquals(output, threads, count(output, workload + " :\\d+"));
    }

    @Test
    public void staticBuildsTheNamesReadFromTheTablesIntoTheSql() throws Exception {
        // thread 0, round 1: index 1 of FIRSTNAMES and SURNAMES
        assertRan(run("oracle", "Static", "1", "1", "T"), "Static", 1,
                "from CUSTOMER c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID  where c.SURENAME = 'Svoboda' and c.FIRSTNAME = 'Petr' and c.ACTIVE=1");
    }

    @Test
    public void kompreseReadsCustomerK1() throws Exception {
        assertRan(run("oracle", "Komprese", "1", "1", "T"), "Komprese", 1, "select /*+MONITOR*/ * from CUSTOMER_K1 c where c.SURENAME = '");
    }

    @Test
    public void bezKompreseReadsCustomer1() throws Exception {
        assertRan(run("oracle", "bezKomprese", "1", "1", "T"), "bezKomprese", 1, "select /*+MONITOR*/ * from CUSTOMER1 c where c.SURENAME = '");
    }

    @Test
    public void kompreseSFiltersOnCustomerId() throws Exception {
        assertRan(run("oracle", "KompreseS", "1", "1", "T"), "KompreseS", 1, "select /*+MONITOR*/ * from CUSTOMER_K c where c.CUSTOMERID >");
    }

    @Test
    public void datumAndDatumPSendToDate() throws Exception {
        assertRan(run("oracle", "Datum", "1", "1", "T"), "Datum", 1, "from CUSTOMER_S c where STARTDATE between to_date('");
        assertRan(run("oracle", "DatumP", "1", "1", "T"), "DatumP", 1, "from CUSTOMER_P c where STARTDATE between to_date('");
    }

    @Test
    public void dynamicPreparesTheJoin() throws Exception {
        assertRan(run("oracle", "Dynamic", "1", "1", "T"), "Dynamic", 1,
                "from CUSTOMER c join INVOICE i on c.CUSTOMERID=i.CUSTOMERID where c.SURENAME = ? and c.FIRSTNAME = ? and c.ACTIVE = ?");
    }

    @Test
    public void bufferpoolRecordsEveryTime() throws Exception {
        // The list is reset so its size counts only this run: one thread doing one round gives one
        // entry.
        RunableClass.execTimeList = null;
        assertRan(run("oracle", "Bufferpool", "1", "1", "T"), "Bufferpool", 1, "and c.customerid >12000000");
        assertEquals(1, RunableClass.execTimeList.size());
    }

    @Test
    public void threadsShareOneListOfTimes() throws Exception {
        RunableClass.execTimeList = null;
        // Two threads doing one round each should print "T0 (1)" and "T1 (1)" and add two entries.
        String output = run("mysql", "Index", "2", "1", "T");
        assertRan(output, "Index", 2, "select /*+MONITOR*/ * from CUSTOMER_S c where c.SURENAME = '");
        assertTrue(output, output.contains("T0 (1)") && output.contains("T1 (1)"));
        assertEquals(2, RunableClass.execTimeList.size());

        // many threads adding at the same time lose none of their times
        RunableClass.execTimeList = null;
        // 200 threads times 5 rounds gives the 1000 expected entries. The "-" flag keeps the 1000
        // statement lines out of the output.
        run("oracle", "Index", "200", "5", "-");
        assertEquals(1000, RunableClass.execTimeList.size());
    }

    @Test
    public void mssqlAndDb2SendTheirOwnSql() throws Exception {
        // Each row holds the database, the workload and a fragment of the SQL expected for that
        // pair.
        String[][] runs = {
            {"mssql", "Komprese", "select TOP 100 * from CUSTOMER_K c where c.SURENAME = '"},
            {"mssql", "bezKomprese", "select TOP 100 * from CUSTOMER c where c.SURENAME = '"},
            {"mssql", "KompreseS", "select TOP 100 * from CUSTOMER_K c where c.SURENAME = '"},
            {"mssql", "Static", "select TOP 50 c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER_S c"},
            {"mssql", "Index", "select TOP 50 * from CUSTOMER_S c where"},
            {"mssql", "Datum", "select top 100 * from CUSTOMER_S c where STARTDATE between '"},
            {"mssql", "DatumP", "select top 100 * from CUSTOMER_P c where STARTDATE between '"},
            {"mssql", "Dynamic", "select TOP 50 c.FIRSTNAME, c.SURENAME, c.CITY, i.INVOICE_NUMBER, i.I_AMOUNT, i.I_STATE from CUSTOMER_S c"},
            {"db2", "Dynamic", "from czu.customer_s c join czu.invoice i on c.customerid=i.customerid  where c.surename = ? and c.firstname = ? and c.active = ? fetch first 50 rows only"},
        };
        for (String[] r : runs) {
            assertRan(run(r[0], r[1], "1", "1", "T"), r[1], 1, r[2]);
        }
    }

    @Test
    public void withoutFlagTNoStatementIsPrinted() throws Exception {
        // Apart from the flag, this run matches the Komprese test above. No "took:" line appears,
        // but the single average line remains.
        String output = run("oracle", "Komprese", "1", "1", "-");
        assertFalse(output, output.contains("took:"));
        assertEquals(output, 1, count(output, "Komprese :\\d+"));
    }

    @Test
    public void errorPathsStillPrintTheAverage() throws Exception {
        // nothing recorded yet: the average is 0, not a division by zero
        RunableClass.execTimeList = null;
        // MySQL rejects to_date, so the run prints the exception, records no time and reports
        // "Datum :0".
        String rejected = run("mysql", "Datum", "1", "1", "T");
        assertTrue(rejected, rejected.contains("SQLSyntaxErrorException") && rejected.contains("to_date"));
        assertEquals(rejected, 1, count(rejected, "Datum :0"));

        RunableClass.execTimeList = null;
        // An unknown workload runs no statement and prints no error, yet its average line still
        // appears with 0.
        String unknown = run("oracle", "Nothing", "1", "1", "T");
        assertFalse(unknown, unknown.contains("took:") || unknown.contains("Exception"));
        assertEquals(unknown, 1, count(unknown, "Nothing :0"));
    }

    @Test
    public void unreadableSettingsFileLeavesEverySettingNull() {
        // The file does not exist. The constructor does not throw, and all four URL getters return
        // null.
        Configuration configuration = new Configuration("no-such-file.properties");
        assertNull(configuration.getORA_DB_URL());
        assertNull(configuration.getDB2_DB_URL());
        assertNull(configuration.getMSSQL_DB_URL());
        assertNull(configuration.getMYSQL_DB_URL());
    }
}
