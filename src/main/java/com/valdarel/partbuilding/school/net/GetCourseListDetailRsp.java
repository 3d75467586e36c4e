/*
 * Turns the object form of a course-detail reply into one CourseInfo, filling the cover
 * attachment, the scalar course fields and then a catalogue tree. parseData(JSONObject) walks the
 * top level of "catelogues" itself. It passes each entry's "children" array to the static
 * parseCateloguesInfoJson, which recurses on its own children, so the depth of the tree follows
 * the nesting of the JSON. Only the JSONObject overload stores anything, and callers read the
 * result through getCourseInfo after parsing.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.school.bean.CourseInfo.CateloguesInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;
import com.valdarel.partbuilding.sdk.base.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取讲座详情
 * msgno:1048
 * url:app/auth/course/getDetail
 */
public class GetCourseListDetailRsp extends BaseResponseMsg {

	/**
	 * Null until parseData(JSONObject) gets a non-null object; each such call replaces it with a
	 * new CourseInfo instead of updating the old one.
	 */
	private CourseInfo mCourseInfo;
	/**
	 * @return 学习任务（大章节）信息
	 */
	public CourseInfo getCourseInfo() {
		// Returns the field itself. An instance already handed out keeps its contents when a later
		// parse assigns a new CourseInfo, but edits made through the returned object are shared.
		return mCourseInfo;
	}

	public GetCourseListDetailRsp() {
		super();
		setMsgno(1048);
	}
	
	@Override
	public void init(String result) {
		super.init(result);
	}

	/**
	 * The string and array forms of the data are ignored, so a reply in either form leaves
	 * mCourseInfo as it was.
	 */
	@Override
	public void parseData(String dataString) {
		
	}
	
	@Override
	public void parseData(JSONArray jsonObjectList) {
			
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		if(jsonObject != null){
			
			mCourseInfo = new CourseInfo();
			//封面附件信息
			JSONObject coverJsonObj = JsonUtil.getJSONObject(jsonObject, "cover");
			// The cover is optional; without a "cover" object, mCoverAttachmentInfo is not
			// assigned here.
			if(coverJsonObj != null){
				mCourseInfo.mCoverAttachmentInfo = new AttachmentInfo();
				mCourseInfo.mCoverAttachmentInfo.mAttachmentsId = JsonUtil.getString(coverJsonObj, "f_owner");	//附件存储所属id
				mCourseInfo.mCoverAttachmentInfo.mFileUrl = JsonUtil.getString(coverJsonObj , "f_path");			//附件路径
				mCourseInfo.mCoverAttachmentInfo.mFileName = JsonUtil.getString(coverJsonObj, "f_name"	);			//附件名
				mCourseInfo.mCoverAttachmentInfo.mAttach = JsonUtil.getString(coverJsonObj, "f_attach");			//附件大小
				mCourseInfo.mCoverAttachmentInfo.mUploadTime = JsonUtil.getString(coverJsonObj, "f_time");			//上传时间
				mCourseInfo.mCoverAttachmentInfo.mFileType = JsonUtil.getString(coverJsonObj, "f_type");			//文件类型
			}
			
			mCourseInfo.mStartTime = JsonUtil.getString(jsonObject, "start_time");			//开始时间
			mCourseInfo.mCourseId = JsonUtil.getString(jsonObject, "course_id");			//讲座id
			mCourseInfo.mTeacher = JsonUtil.getString(jsonObject, "teacher");				//老师
			mCourseInfo.mStudentNumber = JsonUtil.getInt(jsonObject, "student_number");		//学生人数
			mCourseInfo.mName = JsonUtil.getString(jsonObject, "name");						//课程名称
			mCourseInfo.mEndTime = JsonUtil.getString(jsonObject, "end_time");				//结束时间
			mCourseInfo.mDescription = JsonUtil.getString(jsonObject, "description");				//描述
			mCourseInfo.mTotalHours = JsonUtil.getInt(jsonObject, "total_hours");				//学时
			mCourseInfo.mPublishStatus = JsonUtil.getInt(jsonObject, "publish_status");					//是否发布：0（未发布）1（发布）2(即将发布)3已退课		
			
			//章节目录信息
			JSONArray cateloguesJsonObjArr =  JsonUtil.getJSONArray(jsonObject, "catelogues");
			// A missing or empty catalogue array leaves mCateloguesInfoList unassigned here rather
			// than set to an empty list.
			if(cateloguesJsonObjArr != null && cateloguesJsonObjArr.length() > 0){
				mCourseInfo.mCateloguesInfoList = new ArrayList<CateloguesInfo>();
				for (int i = 0; i < cateloguesJsonObjArr.length(); i++) {
					JSONObject cateloguesJsonObj = JsonUtil.getJSONObject(cateloguesJsonObjArr, i);
					// Entries for which getJSONObject gives null are skipped, so the list can be
					// shorter than the array and its positions can differ from the array indexes.
					if(cateloguesJsonObj != null){
						CateloguesInfo cateloguesInfo = new CateloguesInfo(); 
						cateloguesInfo.mCourseid = JsonUtil.getString(cateloguesJsonObj, "course_id");								//课程学id
						cateloguesInfo.mEndTime = JsonUtil.getString(cateloguesJsonObj, "end_time");								//结束时间
						cateloguesInfo.mSource = JsonUtil.getString(cateloguesJsonObj, "source");								//标题（源）
						cateloguesInfo.mSort = JsonUtil.getInt(cateloguesJsonObj, "sort");										//排序
						cateloguesInfo.mIsLeaf = JsonUtil.getString(cateloguesJsonObj, "is_leaf");								//是否是叶子节点：1否，2是
						cateloguesInfo.mCoursecatelogueId = JsonUtil.getString(cateloguesJsonObj, "coursecatelogue_id");		//课程目录id
						cateloguesInfo.mType = JsonUtil.getString(cateloguesJsonObj, "type");									//类型：1文件，2内容
						// Top-level content is stored as read. Only the nested entries built by
						// parseCateloguesInfoJson pass their content through Utils.base64Decode.
						cateloguesInfo.mContent = JsonUtil.getString(cateloguesJsonObj, "content");								//描述
						cateloguesInfo.mStartTime = JsonUtil.getString(cateloguesJsonObj, "start_time");							//开始时间
						cateloguesInfo.mParentId = JsonUtil.getString(cateloguesJsonObj, "parent_id");							//父id
						cateloguesInfo.mName = JsonUtil.getString(cateloguesJsonObj, "name");									//课程展示名称
						cateloguesInfo.mProgerss  = JsonUtil.getInt(cateloguesJsonObj, "progress",0);								//章节进度
						
						JSONArray mAttachArr = JsonUtil.getJSONArray(cateloguesJsonObj, "attach");							//附件信息
						// Only name and path are read for each attachment; mAttachInfoList stays
						// unassigned when "attach" is missing or empty.
						if(mAttachArr != null && mAttachArr.length() > 0){
							cateloguesInfo.mAttachInfoList = new ArrayList<AttachmentInfo>();
							
							for (int j = 0; j < mAttachArr.length(); j++) {
								AttachmentInfo info = new AttachmentInfo();
								JSONObject attachInfoJsonObj = JsonUtil.getJSONObject(mAttachArr, j);
								info.mFileName = JsonUtil.getString(attachInfoJsonObj, "name");
								info.mFileUrl = JsonUtil.getString(attachInfoJsonObj, "path");
								cateloguesInfo.mAttachInfoList.add(info);
							}
						}
						
						cateloguesInfo.mPublishStatus = JsonUtil.getString(cateloguesJsonObj, "publish_status");				//是否发布：0（未发布）1（发布）2（模拟考试）
						
						JSONArray childrenObjArr = JsonUtil.getJSONArray(cateloguesJsonObj, "children");
						// parseCateloguesInfoJson always returns a list, which is empty when
						// "children" is missing or empty, so every top-level entry gets a non-null
						// child list.
						cateloguesInfo.setDatas(parseCateloguesInfoJson(childrenObjArr));
						mCourseInfo.mCateloguesInfoList.add(cateloguesInfo);
					}
				}
			}
		}
	}
	
	/**
	 * Builds one level of catalogue nodes from an array and recurses into each node's children.
	 * Every call returns a new list, which is empty when the array is null or has no elements, so
	 * leaf nodes end up with empty child lists. Example: for [A{children:[C]}, B] it returns [A,
	 * B], where A holds [C] and B and C each hold an empty list, after three nested calls on the
	 * children of A, C and B.
	 */
	public static ArrayList<CateloguesInfo> parseCateloguesInfoJson(JSONArray cateloguesInfoArr) {
		ArrayList<CateloguesInfo> cateloguesInfoList = new ArrayList<CateloguesInfo>();
		if (cateloguesInfoArr != null && cateloguesInfoArr.length() > 0) {
			for (int i = 0; i < cateloguesInfoArr.length(); i++) {
				JSONObject cateloguesJsonObj = JsonUtil.getJSONObject(cateloguesInfoArr, i);
				
				CateloguesInfo cateloguesInfo = new CateloguesInfo(); 
				
				cateloguesInfo.mCourseid = JsonUtil.getString(cateloguesJsonObj, "course_id");								//课程学id
				cateloguesInfo.mEndTime = JsonUtil.getString(cateloguesJsonObj, "end_time");								//结束时间
				cateloguesInfo.mSource = JsonUtil.getString(cateloguesJsonObj, "source");								//标题（源）
				cateloguesInfo.mSort = JsonUtil.getInt(cateloguesJsonObj, "sort");										//排序
				cateloguesInfo.mIsLeaf = JsonUtil.getString(cateloguesJsonObj, "is_leaf");								//是否是叶子节点：1否，2是
				cateloguesInfo.mCoursecatelogueId = JsonUtil.getString(cateloguesJsonObj, "coursecatelogue_id");		//课程目录id
				cateloguesInfo.mType = JsonUtil.getString(cateloguesJsonObj, "type");									//类型：1文件，2内容
				// Content is decoded with Utils.base64Decode before it is stored, unlike in the
				// inline top-level parse in parseData.
				cateloguesInfo.mContent = Utils.base64Decode(JsonUtil.getString(cateloguesJsonObj, "content"));								//描述
				cateloguesInfo.mStartTime = JsonUtil.getString(cateloguesJsonObj, "start_time");							//开始时间
				cateloguesInfo.mParentId = JsonUtil.getString(cateloguesJsonObj, "parent_id");							//父id
				cateloguesInfo.mName = JsonUtil.getString(cateloguesJsonObj, "name");									//课程展示名称
				cateloguesInfo.mProgerss  = JsonUtil.getInt(cateloguesJsonObj, "progress",0);								//章节进度
				
				JSONArray mAttachArr = JsonUtil.getJSONArray(cateloguesJsonObj, "attach");							//附件信息
				if(mAttachArr != null && mAttachArr.length() > 0){
					cateloguesInfo.mAttachInfoList = new ArrayList<AttachmentInfo>();
					
					for (int j = 0; j < mAttachArr.length(); j++) {
						AttachmentInfo info = new AttachmentInfo();
						JSONObject attachInfoJsonObj = JsonUtil.getJSONObject(mAttachArr, j);
						info.mFileName = JsonUtil.getString(attachInfoJsonObj, "name");
						info.mFileUrl = JsonUtil.getString(attachInfoJsonObj, "path");
						cateloguesInfo.mAttachInfoList.add(info);
					}
				}
				
				cateloguesInfo.mPublishStatus = JsonUtil.getString(cateloguesJsonObj, "publish_status");				//是否发布：0（未发布）1（发布）2（模拟考试）
				
				JSONArray childrenObjArr = JsonUtil.getJSONArray(cateloguesJsonObj, "children");
				// The recursion stops at a node whose children array is missing or empty, because
				// the loop body then never runs.
				cateloguesInfo.setDatas(parseCateloguesInfoJson(childrenObjArr));
				cateloguesInfoList.add(cateloguesInfo);
			}
		}
		return cateloguesInfoList;
	}

}
