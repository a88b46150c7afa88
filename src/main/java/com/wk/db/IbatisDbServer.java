package com.wk.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * 数据库服务: one SqlMapClient over the database set in system.properties, built from
 * sqlmap/SqlMapConfig.xml on first use.
 */
public class IbatisDbServer{

	private static SqlMapClient gmSqlMapper;

	/**
	 * Synchronized, so concurrent first callers build only one client. A failed build leaves the
	 * field null, and the next call tries again.
	 */
	public static synchronized SqlMapClient getGmSqlMapper(){
		if(gmSqlMapper == null){
			// The config is found on the classpath.
			try(Reader reader = Resources.getResourceAsReader("sqlmap/SqlMapConfig.xml")){
				gmSqlMapper = SqlMapClientBuilder.buildSqlMapClient(reader);
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
		return gmSqlMapper;
	}
}
