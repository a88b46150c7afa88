/*
 * Holds one guild's row of the guild table in memory: master, notice, play type, member and
 * applicant maps, game records and extra settings, plus two ranked views of the members, one by
 * wins and one by activity. Each setter or mutator marks a bit whose index matches the changed
 * field's declaration position. createPreparedStatement and update turn those bits into an SQL
 * UPDATE of only the marked columns. The member and applicant maps are stored as '#'-joined
 * uid/JSON pairs, and putMember keeps both ranking lists in step with the member map. save and
 * insert persist through GuildDao, then clear the marks.
 */
package com.wk.guild.bean;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ibatis.common.beans.ClassInfo;
import com.jery.ngsp.server.log.LoggerService;
import com.wk.bean.NTxtAbs;
import com.wk.bean.SystemConstantsAbs;
import com.wk.db.IbatisDbServer;
import com.wk.engine.config.LogicI;
import com.wk.engine.config.ServerConfigAbs;
import com.wk.engine.util.KeyValueDbCache;
import com.wk.enun.DistrictType;
import com.wk.guild.dao.GuildDao;
import com.wk.guild.enm.MemberJobType;
import com.wk.mj.MjTools;
import com.wk.play.AreaPlayTypeI;
import com.wk.util.GameDayTask;
import com.wk.util.InsertSort;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import msg.GuildMessage;
import msg.LoginMessage;
import msg.RoomMessage;

import org.json.JSONArray;

public class GuildBean{
	
	protected int id;

	protected String name;

	/**
	 * Uses the first two slots of the member layout, uid at 0 and nickname at 1; the wrapper is
	 * bound to this bean with master_key so that changes to it can mark the master column.
	 */
	protected GuildJSONArrayEx master = new GuildJSONArrayEx(this,GuildBean.master_key);

	protected String notice;

	protected RoomMessage.PlayType playType;
	
	protected Date registerTime = SystemConstantsAbs.nullDate;

	protected int serverId;

	/**
	 * Keyed by uid; each value holds uid, nickname, job, win count, active count and last
	 * weekly-reset time in the slots named by the *_index constants. The same JSONArray objects
	 * sit in winnerList and activeList, so changing a value here changes the ranked entry too.
	 */
	protected HashMap<Long,JSONArray> member = new HashMap<Long,JSONArray>();
	
	/**
	 * Applicants keyed by uid, built by initJSONArray with job 0, until beenMember moves them into
	 * member.
	 */
	protected HashMap<Long,JSONArray> apply = new HashMap<Long,JSONArray>();

	protected byte[] gameRecord = SystemConstantsAbs.empltyBytes;
	
	/**
	 * Settings stored as one JSON column; the shown code keeps only the same-IP flag in it, under
	 * prohibitIp_index.
	 */
	protected GuildJSONObjectEx dbca = new GuildJSONObjectEx(this,GuildBean.dbca_key);
	
	/**
	 * Dirty marks: a set bit n means the field with key n must be written by the next update.
	 */
	protected GuildBitSetEx bitSet = new GuildBitSetEx(64,this);
	
	/** 大赢家排行列表，降序.<br><br>第0维：uid;<br>第1维：nickname;<br>第2维：job（职位）;<br>第3维：胜局数；<br>第4维：活跃数;<br>第5维：上次次计算活跃时间,用于周结算.<p>*/
	protected ArrayList<JSONArray> winnerList = new ArrayList<JSONArray>();
	
	/** 活跃数排行列表，降序.<br><br>第0维：uid;<br>第1维：nickname;<br>第2维：job（职位）;<br>第3维：胜局数；<br>第4维：活跃数;<br>第5维：上次次计算活跃时间,用于周结算.<p>*/
	protected ArrayList<JSONArray> activeList = new ArrayList<JSONArray>();
	
	/**
	 * Built lazily by getGameRecordSm; getGameRecord serialises this builder, not the gameRecord
	 * bytes.
	 */
	private GuildMessage.JulebuRecordSm.Builder gameRecordSm;
	
	/**
	 * Created on first use by getRoomCacheList, with one int[3] per room slot.
	 */
	private List<int[]> roomCacheList;
	
	private String playTypeDesc;

	/**
	 * Final, so overWrite leaves it as is; save and insert skip dbCache.remove when it is the
	 * KeyValueDbCache.emptyGuildDbCache instance.
	 */
	protected final KeyValueDbCache<Integer,GuildBean> dbCache;
	
	protected final static int uid_index = 0;
	
	protected final static int nickname_index = 1;

	protected final static int job_index = 2;

	protected final static int winnerNum_index = 3;
	
	protected final static int activeNum_index = 4;

	protected final static int activeTime_index = 5;

	/**
	 * A key inside dbca, not an array slot.
	 */
	protected final static String prohibitIp_index = "pI";
	
	/**
	 * Orders winnerList by win count, highest first.
	 */
	private static final InsertSort<JSONArray> winnerInsertSort = new InsertSort<JSONArray>(new Comparator<JSONArray>() {

		@Override
		public int compare(JSONArray o1, JSONArray o2) {
			if(o1.optInt(winnerNum_index) < o2.optInt(winnerNum_index)){
				return 1;
			}else{
				return -1;
			}
		}
	});
	
	/**
	 * Orders activeList by active count, highest first; swapping the arguments to Integer.compare
	 * gives the descending order.
	 */
	private static final InsertSort<JSONArray> activeInsertSort = new InsertSort<JSONArray>(new Comparator<JSONArray>() {
		
		@Override
		public int compare(JSONArray o1, JSONArray o2) {
			return Integer.compare(o2.optInt(activeNum_index), o1.optInt(activeNum_index));
		}
	});
	
	protected static final Class<?> clazz = GuildBean.class;
	/**
	 * Each *_key equals the position of its field among the fields declared before bitSet, because
	 * createPreparedStatement counts fields in that order to map bits to columns; adding or
	 * reordering such fields shifts the mapping.
	 */
	private static final int id_key = 0;
	private static final int name_key = 1;
	private static final int master_key = 2;
	private static final int notice_key = 3;
	private static final int playType_key = 4;
	private static final int registerTime_key = 5;
	private static final int serverId_key = 6;
	private static final int member_key = 7;
	private static final int apply_key = 8;
	private static final int gameRecord_key = 9;
	private static final int dbca_key = 10;
	
	/**
	 * Uses the shared empty cache, so save and insert skip cache removal.
	 */
	public GuildBean(){
		this(KeyValueDbCache.emptyGuildDbCache);
	}

	public GuildBean(KeyValueDbCache<Integer,GuildBean> dbCache){
		this.dbCache = dbCache;
	}

	public void reset(){
		
	}
	
	/**
	 * 将bean的非静态、非final字段复制到当前对象
	 */
	public void overWrite(GuildBean bean)throws Exception{
		// The exact class is required, so subclasses are rejected as well.
		if(bean == null || bean.getClass() != clazz){
			throw new Exception(String.format("not %s : %s", clazz,bean));
		}
		//绑定GuildBean的关系
		bean.master.guildBean = this;
		bean.dbca.guildBean = this;
		bean.bitSet.guildBean = this;
		// Every instance field that is neither static nor final is copied, so dbCache keeps its
		// own value, while the wrappers rebound above, bitSet and the lazily built caches come
		// across by reference.
		Field[] fields = bean.getClass().getDeclaredFields();
		for(Field field : fields){
			if(Modifier.isStatic(field.getModifiers())){//静态字段，不需要复制
				continue;
			}
			if(Modifier.isFinal(field.getModifiers())){//常量，不需要复制
				continue;
			}
			field.set(this, field.get(bean));
		}
	}

	public int getId(){
		return id;
	}
	
	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
		bitSet.set(name_key);
	}
	
	public String getMaster(){
		return master.toString();
	}
	
	public void setMaster(String master){
		if(master != null){
			// A null argument keeps the current master but still marks the column.
			this.master = new GuildJSONArrayEx(this,GuildBean.master_key,master);
		}
		bitSet.set(GuildBean.master_key);
	}
	
	public void initMaster(long uid,String nickname){
		// Fills the master slots and adds the founder to member with the huiZhang job, so the
		// master also appears in member.
		master.put(uid_index, uid).put(nickname_index,nickname);
		JSONArray member = initJSONArray(uid,nickname,MemberJobType.huiZhang);
		//创建着默认为第一个成员
		putMember(uid, member);
		bitSet.set(GuildBean.member_key);
	}
	
	public long getMasterUid(){
		return master.optLong(uid_index);
	}
	
	public String getMasterNickName(){
		// Unlike getMasterUid, which gives 0 for an empty slot, getString throws a JSONException
		// when no nickname is set.
		return master.getString(nickname_index);
	}
	
	public boolean isMaster(long uid){
		if(uid == getMasterUid()){
			return true;
		}
		return false;
	}

	public String getNotice(){
		return notice;
	}

	public void setNotice(String notice){
		this.notice = notice;
		bitSet.set(GuildBean.notice_key);
	}

	public byte[] getPlayType(){
		return playType.toByteArray();
	}

	public RoomMessage.PlayType gPlayType(){
		return playType;
	}
	
	public void setPlayType(byte[] playType)throws Exception{
		// Parses the protobuf bytes and delegates, so playTypeDesc is recomputed.
		setPlayType(RoomMessage.PlayType.newBuilder().mergeFrom(playType).build());
	}
	
	public void setPlayType(RoomMessage.PlayType playType)throws Exception{
		this.playType = playType;
		// The description is cached here, so getPlayTypeDesc reflects only values set through this
		// method.
		this.playTypeDesc = LogicI.getInstance().getPlayTypeDesc(playType);
		bitSet.set(GuildBean.playType_key);
	}
	
	public String getPlayTypeDesc(){
		return playTypeDesc;
	}
	
	public DistrictType getDistrictType(){
		return AreaPlayTypeI.getDistrictType(gPlayType().getArea());
	}

	public Date getRegisterTime(){
		return registerTime;
	}

	public void setRegisterTime(Date registerTime){
		// A null date leaves both the field and its mark unchanged.
		if(registerTime == null){
			return;
		}
		this.registerTime = registerTime;
		bitSet.set(GuildBean.registerTime_key);
	}

	public int getServerId(){
		return serverId;
	}

	public void setServerId(int serverId){
		this.serverId = serverId;
		bitSet.set(GuildBean.serverId_key);
	}
	
	/**
	 * Serialised as uid#json#uid#json#, each '#' inside the json written as its unicode escape.
	 * The trailing '#' yields no empty element, because String.split drops trailing empty strings.
	 */
	public String getMember(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Long,JSONArray>entry : member.entrySet()){
			sb.append(entry.getKey()).append("#").append(entry.getValue().toString().replace("#", "\\u0023")).append("#");
		}
		return sb.toString();
	}
	
	public void setMember(String member){
		if(member != null && !member.trim().equals("")){
			String[] members = member.split("#");
			// Assumes an even number of pieces. getMember writes no '#' inside a nickname, so each
			// '#' here is a separator.
			for(int i = 0;i < members.length;i+=2){
				long uid = Long.parseLong(members[i]);
				JSONArray memberInfo = new JSONArray(members[i + 1]);
				putMember(uid, memberInfo);
			}
		}
		bitSet.set(GuildBean.member_key);
	}
	
	private void putMember(long uid,JSONArray memberInfo){
		// Adds or replaces the entry, then repositions it in both ranking lists.
		member.put(uid, memberInfo);
		insertWinner(memberInfo);
		insertActive(memberInfo);
	}

	/**
	 * 申请成员成为公会成员
	 */
	public boolean beenMember(long uid){
		if(uid == getMasterUid()){
			//已经是会长，不处理
			return false;
		}
		JSONArray jsonArray = removeApply(uid);
		if(jsonArray == null){
			//申请列表找不到，成为成员失败
			return false;
		}
		//设置成员默认职位
		jsonArray.put(GuildBean.job_index, MemberJobType.chengYuan.getType());
		//添加默认胜局数
		jsonArray.put(GuildBean.winnerNum_index,0);
		
		this.putMember(uid, jsonArray);
		this.bitSet.set(GuildBean.member_key);
		return true;
	}
	
	/**
	 * 是否会长或副会长或成员
	 */
	public boolean isMasterOrAssistOrMember(long uid){
		if(isMaster(uid) || member.containsKey(uid)){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否是会长或副会长
	 */
	public boolean isMasterOrAssist(long uid){
		if(isMaster(uid) || isAssist(uid)){
			return true;
		}
		return false;
	}

	/**
	 * 是否是副会长
	 */
	public boolean isAssist(long uid){
		// Reads the job slot of the member entry; a uid absent from member, or holding any other
		// job, is not an assist.
		JSONArray member = getMember(uid);
		if(member != null && member.optInt(GuildBean.job_index) == MemberJobType.fuhuiZhang.getType()){
			return true;
		}
		return false;
	}
	
	/**
	 * 是否是普通成员（非会长、非副会长）
	 */
	public boolean isMember(long uid){
		// The master's entry is in member too, so it is isMasterOrAssist that excludes the master.
		if(member.containsKey(uid) && !isMasterOrAssist(uid)){
			return true;
		}
		return false;
	}
	
	public boolean isAssistOrMember(long uid){
		if(!isMaster(uid) && member.containsKey(uid)){
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike levelupMember, this accepts any job for any member, the master included; rankings are
	 * not touched because job is not a sort key.
	 */
	public boolean changeJob(long uid,MemberJobType job){
		if(job == null){
			return false;
		}
		JSONArray member = getMember(uid);
		if(member == null){
			return false;
		}
		member.put(GuildBean.job_index, job.getType());
		bitSet.set(GuildBean.member_key);
		return true;
	}
	
	public int getMemberJob(long uid){
		if(isMaster(uid)){
			return MemberJobType.huiZhang.getType();
		}
		JSONArray jsonArray = getMember(uid);
		// Gives 0 for non-members and for applicants.
		return jsonArray == null?0:jsonArray.optInt(GuildBean.job_index);
	}
	
	public JSONArray getMember(long uid){
		return member.get(uid);
	}
	
	/**
	 * 改变成员胜局数
	 */
	public void changeMemberWinNum(long uid,int num){
		JSONArray member = getMember(uid);
		if(member == null){
			LoggerService.getPlatformLog().error("找不到成员！uid:{}",uid);
			return;
		}
		// Example: with a win count of 3, num -5 gives -2, so the error is logged and the count
		// stays 3; num +2 gives 5, which is stored and re-ranked.
		int winnerNum = member.optInt(GuildBean.winnerNum_index) + num;
		if(winnerNum < 0){
			LoggerService.getPlatformLog().error("数据错误！uid:{},num:{}",uid,num);
			return;
		}
		member.put(GuildBean.winnerNum_index, winnerNum);
		insertWinner(member);
		bitSet.set(GuildBean.member_key);
	}
	
	/**
	 * 增加成员一个活跃数
	 */
	public void addMemberActiveNum(long uid){
		JSONArray member = getMember(uid);
		if(member == null){
			LoggerService.getPlatformLog().error("找不到成员！uid:{}",uid);
			return;
		}
		//判断周计算时间是否达到
		if(GameDayTask.isWeekChange(member.optLong(GuildBean.activeTime_index))){
			//达到周计算时间
			member.put(GuildBean.activeNum_index,0);
			member.put(GuildBean.activeTime_index, System.currentTimeMillis());
		}
		// After the weekly reset above, a stored count of 7 has become 0 and this yields 1;
		// otherwise 7 becomes 8.
		int activeNum = member.optInt(GuildBean.activeNum_index) + 1;
		member.put(GuildBean.activeNum_index, activeNum);
		insertActive(member);
		bitSet.set(GuildBean.member_key);
	}
	
	/**
	 * 周计算：重置每个用户活跃数
	 */
	public void refreshMemberActiveNum(){
		boolean isNeedRefresh = false;
		// Every member is in activeList through putMember, so iterating it covers all of them.
		// Counts change in place without moving entries, which is why the whole list is re-sorted
		// afterwards.
		for(JSONArray member : activeList){
			if(GameDayTask.isWeekChange(member.optLong(GuildBean.activeTime_index))){
				member.put(GuildBean.activeNum_index,0);
				member.put(GuildBean.activeTime_index, System.currentTimeMillis());
				isNeedRefresh = true;
			}
		}
		if(isNeedRefresh){
			//需要重新排序
			Collections.sort(activeList, activeInsertSort.getComparator());
		}
	}
	
	private void insertWinner(JSONArray memberInfo){
		//重置，先移除
		winnerList.remove(memberInfo);
		// Only members with at least one win are kept in winnerList; a count that drops to 0 takes
		// the member out.
		if(memberInfo.optInt(GuildBean.winnerNum_index) > 0){
			//有大赢家数量才插入
			winnerInsertSort.insert(winnerList, memberInfo);
		}
	}
	
	private void insertActive(JSONArray memberInfo){
		//重置，先移除
		activeList.remove(memberInfo);
		// activeList holds every member, including those with zero activity.
		activeInsertSort.insert(activeList, memberInfo);
	}
	
	public int getMemberSize(){
		return member.size();
	}

	public int getWinnerSize(){
		return winnerList.size();
	}

	public int getActiveSize(){
		return activeList.size();
	}
	
	/**
	 * @return 成员在member集合的Value
	 */
	public JSONArray removeMember(long uid){
		// The master can never be removed. The result is also null for a uid that is not a member,
		// and the list removals then find nothing.
		if(uid == getMasterUid()){
			return null;
		}
		JSONArray jsonArray = member.remove(uid);
		winnerList.remove(jsonArray);
		activeList.remove(jsonArray);
		bitSet.set(GuildBean.member_key);
		return jsonArray;
	}

	/**
	 * 改变成员等级
	 */
	public boolean levelupMember(long uid, MemberJobType job) {
		// Unlike changeJob, this refuses the huiZhang job and refuses to change the master.
		if(job == MemberJobType.huiZhang){//不允许设置会长职位
			return false;
		}
		if(uid == getMasterUid()){//已经是会长，不允许在升级
			return false;
		}
		JSONArray oldMemberInfo = member.get(uid);
		if(oldMemberInfo == null){//不是成员
			return false;
		}
		oldMemberInfo.put(GuildBean.job_index,job.getType());
		bitSet.set(GuildBean.member_key);
		return true;
	}
	
	public String getApply(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<Long,JSONArray>entry : apply.entrySet()){
			sb.append(entry.getKey()).append("#").append(entry.getValue().toString().replace("#", "\\u0023")).append("#");
		}
		return sb.toString();
	}

	public void setApply(String apply){
		if(apply != null && !apply.trim().equals("")){
			// Pairs are added to the existing map without clearing it, and a uid already present
			// is overwritten.
			String[] applys = apply.split("#");
			for(int i = 0;i < applys.length;i+=2){
				long uid = Long.parseLong(applys[i]);
				JSONArray applyInfo = new JSONArray(applys[i + 1]);
				this.apply.put(uid, applyInfo);
			}
		}
		bitSet.set(GuildBean.apply_key);
	}
	
	public boolean apply(long uid, String nickname){
		if(isMasterOrAssistOrMember(uid)){
			//早就是成员了，不能在申请
			return false;
		}
		if(isApply(uid)){
			//已经申请过了，不能反复申请
			return false;
		}
		// A null job makes initJSONArray store 0.
		apply.put(uid, initJSONArray(uid,nickname,null));
		bitSet.set(GuildBean.apply_key);
		return true;
	}
	
	private JSONArray initJSONArray(long uid,String nickname,MemberJobType job){
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(GuildBean.uid_index, uid);
		jsonArray.put(GuildBean.nickname_index, nickname);
		// Active count and reset time are left unset and read as 0 through optInt and optLong.
		jsonArray.put(GuildBean.job_index,job == null?0:job.getType());
		//数量都默认为0
		jsonArray.put(GuildBean.winnerNum_index,0);
		return jsonArray;
	}
	
	public boolean isApply(long uid){
		return apply.containsKey(uid);
	}
	
	public JSONArray removeApply(long uid){
		JSONArray jsonArray = apply.remove(uid);
		// The apply column is marked even when the uid had no application.
		bitSet.set(GuildBean.apply_key);
		return jsonArray;
	}

	public byte[] getGameRecord(){
		return getGameRecordSm().build().toByteArray();
	}
	
	public void setGameRecord(byte[] gameRecordBytes)throws InvalidProtocolBufferException{
		if(gameRecordBytes == null){
			return;
		}
		// The bytes are merged into the lazily built builder, whose repeated records are appended
		// to any already held.
		this.gameRecord = gameRecordBytes;
		this.getGameRecordSm().mergeFrom(gameRecord);
		this.bitSet.set(gameRecord_key);
	}
	
	/**
	 * 记录游戏数据
	 */
	public void recordGame(LoginMessage.GameRecord record){
		//达到1000条记录，删除最旧的
		if(getGameRecordSm().getRecordCount() >= 1000){
			// Example: at 1000 records the oldest, at index 0, is dropped before the new one is
			// appended, so the count stays 1000.
			getGameRecordSm().removeRecord(0);
		}
		getGameRecordSm().addRecord(record);
		this.bitSet.set(gameRecord_key);
	}
	
	private GuildMessage.JulebuRecordSm.Builder getGameRecordSm(){
		if(gameRecordSm == null){
			// The id is taken at first access.
			gameRecordSm = GuildMessage.JulebuRecordSm.newBuilder().setCode(NTxtAbs.SUCCESS).setId(getId());
		}
		return gameRecordSm;
	}
	
	public String getDbca(){
		return dbca.toString();
	}
	
	public void setDbca(String dbca){
		if(dbca != null){
			this.dbca = new GuildJSONObjectEx(this,GuildBean.dbca_key,dbca);
		}
		bitSet.set(GuildBean.dbca_key);
	}
	
	/**
	 * 设置是否禁止同IP
	 */
	public void setProhibitIp(boolean prohibitIp){
		this.dbca.put(prohibitIp_index, prohibitIp);
	}

	public boolean getProhibitIp(){
		return this.dbca.optBoolean(prohibitIp_index, false);
	}

	public List<int[]> getRoomCacheList(){
		if(roomCacheList == null){
			ArrayList<int[]> list = new ArrayList<int[]>();
			// The slot count is read from MjTools.getGuildCreateRoomMax only when the list is
			// first built.
			for(int i = 0;i < MjTools.getGuildCreateRoomMax();i++){
				list.add(new int[3]);
			}
			roomCacheList = Collections.synchronizedList(list);
		}
		return roomCacheList;
	}
	
	/**
	 * 房间缓存数组: 0:roomId(正在进行的房间id), 1:roomNum
	 * 
	 * @param index 从1开始的序号
	 */
	public int getRoomId(int index){
		// Index 1 reads list slot 0; index 0, or an index beyond the slot count, throws
		// IndexOutOfBoundsException.
		return getRoomCacheList().get(index - 1)[0];
	}

	public void setRoomId(int index,int roomId){
		getRoomCacheList().get(index - 1)[0] = roomId;
	}

	public void setRoomNum(int index,int num){
		getRoomCacheList().get(index - 1)[1] = num;
	}
	
	/**
	 * 所有房间都没有正在进行时返回true
	 */
	public boolean cannotRemove(){
		for(int[] room : getRoomCacheList()){
			if(room[0] != 0){
				return false;
			}
		}
		return true;
	}
	
	public int update() throws SQLException,IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		// With nothing marked, no connection is taken and 0 is returned.
		if(bitSet.isEmpty()){
			return 0;
		}
		Connection conn = IbatisDbServer.getGmSqlMapper().getDataSource().getConnection();
		if(conn == null){
			return 0;
		}
		conn.setAutoCommit(true);
		PreparedStatement pstate = null;
		try{
			// The marks are cleared only once executeUpdate has succeeded.
			pstate = createPreparedStatement(conn);
			if(pstate == null){
				return 0;
			}
			int count = pstate.executeUpdate();
			bitSet.clear();
			return count;
		}finally{
			// Close errors are logged, not rethrown, so they never replace the update's result or
			// its exception.
			try{
				if(pstate != null){
					pstate.close();
				}
				if(conn != null && !conn.isClosed()){
					conn.setAutoCommit(true);
					conn.close();
				}
			}catch(Throwable e){
				LoggerService.getLogicLog().error(e.getMessage(),e);
			}
		}
	}
	
	/**
	 * 按bitSet中标记的字段拼接update语句
	 */
	public PreparedStatement createPreparedStatement(Connection conn)throws SQLException, IllegalArgumentException, IllegalAccessException, InvocationTargetException{
		if(bitSet.isEmpty()){
			return null;
		}
		ClassInfo classInfo = ClassInfo.getInstance(clazz);
		ArrayList<Object> parameters = new ArrayList<Object>();
		Field[] fields = clazz.getDeclaredFields();
		StringBuilder sbu = new StringBuilder("update guild set");
		int index = 0;
		for(Field field : fields){
			// Only fields declared above bitSet can become columns, which for the shown
			// declarations are the 11 fields id through dbca, matching keys 0 to 10.
			if(field.getName().equals("bitSet")){
				break;
			}
			if(bitSet.get(index)){
				if(!parameters.isEmpty()){
					sbu.append(" , ");
				}
				// The value comes from the property getter, not the field: getMaster, getMember,
				// getApply and getDbca give strings, while getPlayType and getGameRecord give
				// bytes.
				Object object = classInfo.getGetInvoker(field.getName()).invoke(this, null);
				parameters.add(object);
				// Example: with name and notice marked this builds "update guild set name = ? ,
				// notice = ? where `id` = ? ;" (with extra spaces) and the parameters [name,
				// notice, id].
				sbu.append(" ").append(field.getName()).append(" = ? ");
			}
			index++;
		}
		if(parameters.isEmpty()){
			return null;
		}
		sbu.append(" where `id` = ? ;");
		parameters.add(id);
		PreparedStatement pstate = null;
		try{
			pstate = conn.prepareStatement(sbu.toString());
			int parmIndex = 1;
			for(Object para : parameters){
				pstate.setObject(parmIndex++, para);
			}
			return pstate;
		}catch(SQLException e){
			// A null result makes update return 0 and keep the marks.
			LoggerService.getLogicLog().error(e.getMessage(),e);
			return null;
		}
	}
	
	/**
	 * 保存到数据库并清理bitSet
	 */
	public void save() throws SQLException{
		// An SQLException from GuildDao.update propagates before the clear below, so the marks
		// survive; otherwise they are cleared whatever count is returned.
		int update = GuildDao.update(this);
		if(ServerConfigAbs.isMonitorPrint()){
			LoggerService.getLogicLog().debug("保存单个公会数据：{}",update);
		}
		bitSet.clear();
		if(dbCache != KeyValueDbCache.emptyGuildDbCache){
			dbCache.remove(this);
		}
	}
	
	/**
	 * 插入数据库同时清理bitSet
	 */
	public void insert()throws SQLException{
		// The id comes from the value returned by GuildDao.insertGuild.
		id = GuildDao.insertGuild(this);
		if(ServerConfigAbs.isMonitorPrint()){
			LoggerService.getLogicLog().debug("插入单个公会数据,masterUid:{},自增ID:{}",getMasterUid(),getId());
		}
		bitSet.clear();
		if(dbCache != KeyValueDbCache.emptyGuildDbCache){
			dbCache.remove(this);
		}
	}
	
	public void bitSetClear(){
		bitSet.clear();
	}

	public int getApplySize(){
		return apply.size();
	}
}
