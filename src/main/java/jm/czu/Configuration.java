/*
 * Reads a properties file once, in the constructor, and copies a URL, user and password for each
 * of four key prefixes (ORA, DB2, MSSQL, MYSQL) into fields that the getters return unchanged. A
 * key absent from the file leaves its field null.
 */
package jm.czu;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Configuration {

	Properties prop = new Properties();

	private String ORA_DB_URL;
	private String ORA_USER;
	private String ORA_PASS;
	
	private String DB2_DB_URL;
	private String DB2_USER;
	private String DB2_PASS;
	
	private String MSSQL_DB_URL;
	private String MSSQL_USER;
	private String MSSQL_PASS;
	
	private String MYSQL_DB_URL;
	private String MYSQL_USER;
	private String MYSQL_PASS;

		public Configuration(String propFile) {
		// The stream is closed by try-with-resources, whether or not loading succeeds.
		try (InputStream input = new FileInputStream(propFile)) {

		prop.load(input);

		//Get all the properties.
		this.ORA_DB_URL = prop.getProperty("ORA_DB_URL");
		this.ORA_USER = prop.getProperty("ORA_USER");
		this.ORA_PASS = prop.getProperty("ORA_PASS");
		this.DB2_DB_URL = prop.getProperty("DB2_DB_URL");
		this.DB2_USER = prop.getProperty("DB2_USER");
		this.DB2_PASS = prop.getProperty("DB2_PASS");
		this.MSSQL_DB_URL = prop.getProperty("MSSQL_DB_URL");
		this.MSSQL_USER = prop.getProperty("MSSQL_USER");
		this.MSSQL_PASS = prop.getProperty("MSSQL_PASS");
		this.MYSQL_DB_URL = prop.getProperty("MYSQL_DB_URL");
		this.MYSQL_USER = prop.getProperty("MYSQL_USER");
		this.MYSQL_PASS = prop.getProperty("MYSQL_PASS");
		
	} catch (IOException ex) {
		// A missing or unreadable file is only printed; the constructor still returns normally,
		// with every field left null.
		ex.printStackTrace();
	}
		
	}
	
	public String getORA_DB_URL() {
		return ORA_DB_URL;
	}

	public String getORA_USER() {
		return ORA_USER;
	}
	
	/**
	 * Returns the same ORA_PASS value as getORA_PASS.
	 */
	public String getPASS() {
		return ORA_PASS;
	}

	public String getORA_PASS() {
		return ORA_PASS;
	}

	public String getDB2_DB_URL() {
		return DB2_DB_URL;
	}

	public String getDB2_USER() {
		return DB2_USER;
	}

	public String getDB2_PASS() {
		return DB2_PASS;
	}

	public String getMSSQL_DB_URL() {
		return MSSQL_DB_URL;
	}

	public String getMSSQL_USER() {
		return MSSQL_USER;
	}

	public String getMSSQL_PASS() {
		return MSSQL_PASS;
	}

	public String getMYSQL_DB_URL() {
		return MYSQL_DB_URL;
	}

	public String getMYSQL_USER() {
		return MYSQL_USER;
	}

	public String getMYSQL_PASS() {
		return MYSQL_PASS;
	}	
}
