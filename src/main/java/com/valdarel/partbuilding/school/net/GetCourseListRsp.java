/*
 * Turns the array form of a course-list reply into a list of CourseInfo, one for each object
 * element. Each one gets the scalar course fields and, when present, a cover attachment and a
 * course-file attachment. Only the JSONArray overload stores data, and the results are read
 * through getDatalist.
 */
package com.valdarel.partbuilding.school.net;

import com.valdarel.partbuilding.school.bean.CourseInfo;
import com.valdarel.partbuilding.sdk.base.net.BaseResponseMsg;
import com.valdarel.partbuilding.sdk.base.net.organiz.bean.AttachmentInfo;
import com.valdarel.partbuilding.sdk.base.utils.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取讲座列表
 * msgno:1047
 * url:app/auth/course/getCourseList
 */
public class GetCourseListRsp extends BaseResponseMsg {

	/**
	 * Null until a non-null array is parsed. Each parse replaces it with a new list, and a null
	 * array leaves the previous list in place.
	 */
	private ArrayList<CourseInfo> mDataList;
	/**
	 * @return 讲座列表信息
	 */
	public ArrayList<CourseInfo> getDatalist() {
		return mDataList;
	}

	public GetCourseListRsp() {
		super();
		setMsgno(1047);
	}
	
	@Override
	public void init(String result) {
		super.init(result);
	}

	/**
	 * The string and object forms of the data are ignored, so mDataList stays as it was for
	 * replies in those forms.
	 */
	@Override
	public void parseData(String dataString) {
		
	}

	@Override
	public void parseData(JSONObject jsonObject) {
		
	}

	@Override
	public void parseData(JSONArray jsonObjectList) {
		// A non-null but empty array still gives an empty list rather than null.
		if(jsonObjectList != null){
			mDataList = new ArrayList<CourseInfo>();
			for (int i = 0; i < jsonObjectList.length(); i++) {
				JSONObject jsonObject = JsonUtil.getJSONObject(jsonObjectList, i);
				// Elements for which getJSONObject gives null are dropped, so the list can be
				// shorter than the array.
				if(jsonObject != null){
					CourseInfo courseInfo = new CourseInfo();
					//封面附件信息
					JSONObject coverJsonObj = JsonUtil.getJSONObject(jsonObject, "cover");
					if(coverJsonObj != null){
						courseInfo.mCoverAttachmentInfo = new AttachmentInfo();
						courseInfo.mCoverAttachmentInfo.mAttachmentsId = JsonUtil.getString(coverJsonObj, "f_owner");	//附件存储所属id
						courseInfo.mCoverAttachmentInfo.mFileUrl = JsonUtil.getString(coverJsonObj , "f_path");			//附件路径
						courseInfo.mCoverAttachmentInfo.mFileName = JsonUtil.getString(coverJsonObj, "f_name"	);			//附件名
						courseInfo.mCoverAttachmentInfo.mAttach = JsonUtil.getString(coverJsonObj, "f_attach");			//附件大小
						courseInfo.mCoverAttachmentInfo.mUploadTime = JsonUtil.getString(coverJsonObj, "f_time");			//上传时间
						courseInfo.mCoverAttachmentInfo.mFileType = JsonUtil.getString(coverJsonObj, "f_type");			//文件类型
					}
					
					courseInfo.mStartTime = JsonUtil.getString(jsonObject, "start_time");			//开始时间
					courseInfo.mCourseId = JsonUtil.getString(jsonObject, "course_id");				//讲座id
					courseInfo.mTeacher = JsonUtil.getString(jsonObject, "teacher");				//老师
					// Progress comes from the course_progress key, read with 0 passed as the
					// fallback value.
					courseInfo.mLearningRate = JsonUtil.getInt(jsonObject, "course_progress", 0);	//学习进度
					courseInfo.mStudentNumber = JsonUtil.getInt(jsonObject, "student_number");		//学生人数
					// The same student_number key fills both mStudentNumber, as an int, and
					// mLearningNumber, as a string.
					courseInfo.mLearningNumber = JsonUtil.getString(jsonObject, "student_number");	//学习人数
					courseInfo.mName = JsonUtil.getString(jsonObject, "name");						//课程名称
					courseInfo.mEndTime = JsonUtil.getString(jsonObject, "end_time");				//结束时间
					courseInfo.mDescription = JsonUtil.getString(jsonObject, "description");			//描述
					courseInfo.mTotalHours = JsonUtil.getInt(jsonObject, "total_hours");			//学时		
					courseInfo.mPublishStatus = JsonUtil.getInt(jsonObject, "publish_status");					//是否发布：0（未发布）1（发布）2(即将发布)3已退课
					
					//课程文件的信息
					JSONObject fileJsonObj = JsonUtil.getJSONObject(jsonObject, "File");
					if(fileJsonObj != null){
						courseInfo.mAttachmentInfo = new AttachmentInfo();
						courseInfo.mAttachmentInfo.mAttachmentsId = JsonUtil.getString(fileJsonObj, "f_owner");	//附件存储所属id
						courseInfo.mAttachmentInfo.mFileUrl = JsonUtil.getString(fileJsonObj , "f_path");			//附件路径
						courseInfo.mAttachmentInfo.mFileName = JsonUtil.getString(fileJsonObj, "f_name"	);		//附件名
						courseInfo.mAttachmentInfo.mAttach = JsonUtil.getString(fileJsonObj, "f_attach");			//附件大小
						courseInfo.mAttachmentInfo.mUploadTime = JsonUtil.getString(fileJsonObj, "f_time");			//上传时间
						courseInfo.mAttachmentInfo.mFileType = JsonUtil.getString(fileJsonObj, "f_type");			//文件类型
					}
					
					mDataList.add(courseInfo);
				}
			}
		}
		
	}

}
