package com.wk.bean;

import com.ibatis.common.beans.ClassInfo;
import com.jery.ngsp.server.log.LoggerService;
import com.wk.db.IbatisDbServer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;

/**
 * Table row held in memory. Its columns are the subclass's non-static fields, each named as its
 * column; bit n marks the n-th of them in declaration order, so setters mark their column by its
 * *_key and update() writes only the marked columns.
 */
public abstract class BitSetBeanAbs{

	/**
	 * Bit n marks the n-th non-static field declared by the subclass itself; inherited fields are
	 * not counted.
	 */
	protected final BitSet bitSet = new BitSet();

	private final String table;

	private final String keyColumn;

	protected BitSetBeanAbs(String table,String keyColumn){
		this.table = table;
		this.keyColumn = keyColumn;
	}

	/**
	 * Returns the rows written, or 0 when nothing is marked. The marks are cleared only after the
	 * statement has run, so a failed write keeps them for the next call.
	 */
	public int update() throws SQLException,IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		if(bitSet.isEmpty()){
			return 0;
		}
		Connection conn = IbatisDbServer.getGmSqlMapper().getDataSource().getConnection();
		// Autocommit is on, so the write lasts without an explicit commit.
		conn.setAutoCommit(true);
		PreparedStatement pstate = null;
		try{
			pstate = createPreparedStatement(conn);
			if(pstate == null){
				return 0;
			}
			int count = pstate.executeUpdate();
			bitSet.clear();
			return count;
		}finally{
			// Close failures are only logged, so they never replace the update's result or its
			// exception.
			try{
				if(pstate != null){
					pstate.close();
				}
				conn.close();
			}catch(Throwable e){
				LoggerService.getLogicLog().error(e.getMessage(),e);
			}
		}
	}

	/**
	 * 按bitSet中标记的字段拼接update语句; null when no column is marked. The marks stay until
	 * the caller has written the statement.
	 */
	public PreparedStatement createPreparedStatement(Connection conn)throws SQLException, IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		if(bitSet.isEmpty()){
			return null;
		}
		ClassInfo classInfo = ClassInfo.getInstance(getClass());
		ArrayList<Object> parameters = new ArrayList<Object>();
		StringBuilder sbu = new StringBuilder("update ").append(table).append(" set");
		int index = 0;
		for(Field field : getClass().getDeclaredFields()){
			// Static fields are skipped, so the *_key constants do not shift the indexes.
			if(Modifier.isStatic(field.getModifiers())){
				continue;
			}
			if(bitSet.get(index)){
				if(!parameters.isEmpty()){
					sbu.append(" ,");
				}
				// Each value is read through the getter ClassInfo finds by the field's name, so
				// every column field needs such a getter.
				parameters.add(classInfo.getGetInvoker(field.getName()).invoke(this, null));
				sbu.append(" ").append(field.getName()).append(" = ?");
			}
			index++;
		}
		// The key's value goes last, for the final ?. With nickname and accessTime marked on a
		// UserBean, this gives "update user set nickname = ? , accessTime = ? where uid = ?".
		sbu.append(" where ").append(keyColumn).append(" = ?");
		parameters.add(classInfo.getGetInvoker(keyColumn).invoke(this, null));
		PreparedStatement pstate = conn.prepareStatement(sbu.toString());
		int parmIndex = 1;
		for(Object para : parameters){
			pstate.setObject(parmIndex++, para);
		}
		return pstate;
	}

	/**
	 * Drops the marks without writing anything.
	 */
	public void bitSetClear(){
		bitSet.clear();
	}
}
