/*
 * Shows a course's chapter list inside its host activity. onStart reads the course id and type
 * from the activity's intent and requests the chapters only when the id is non-zero and none are
 * loaded yet. A successful, non-empty response replaces the stored chapters, and one
 * CourseCatalogItem per chapter is then appended to the layout. For type 1, items whose chapter Id
 * is positive broadcast a "showppts" intent carrying the slide paths and video URL when tapped.
 * The inflated view is kept for the fragment's lifetime and is detached in onDestroyView so it can
 * be returned again.
 */
package com.cyvatix.base.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvatix.base.R;
import com.cyvatix.base.functions.ClientApi;
import com.cyvatix.base.http.MyHttpRequestApi;
import com.cyvatix.base.response.CourseCatalogResponse;
import com.cyvatix.base.response.OnlineCourseResponse;
import com.cyvatix.base.response.model.CourseCatalogModel;
import com.cyvatix.base.ui.BaseFragment;
import com.cyvatix.base.widget.CourseCatalogItem;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description 课程目录
 *
 */
public class CourseCatalogFragment extends BaseFragment{
    /** Http请求 **/
    private MyHttpRequestApi mMyHttpRequestApi;

    private LinearLayout course_catalog;

    /** 布局 **/
    private View v;

    private List<CourseCatalogModel> catalogs = new ArrayList<CourseCatalogModel>();

    private OnlineCourseResponse courseInfo = null;

    int courseId = 0;//课程ID

    int type = 0;//课程类型

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflation and request setup happen once per fragment instance; later calls return the
        // same cached view.
        if (v == null)
        {
            // Inflating with a null root means the layout's root layout_* attributes are not
            // applied against a parent.
            v = inflater.inflate(R.layout.course_catalog, null);
            course_catalog = (LinearLayout)v.findViewById(R.id.record_course_catalog);

            mMyHttpRequestApi = MyHttpRequestApi.getNewMyHttpRequestApi();
            mMyHttpRequestApi.setHttpRequestListener(this);
        }
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Re-read on every start. A missing courseId extra gives 0, which blocks the request
        // below.
        courseId = getActivity().getIntent().getIntExtra("courseId", 0);
        type = getActivity().getIntent().getIntExtra("type", 0);
        if (courseId!=0 && catalogs.size() == 0)
        {
            ClientApi.getCourseChapter(mMyHttpRequestApi, type, courseId);
        }
    }

    @Override
    public void sendRequestSuccess(Object object)
    {
        super.sendRequestSuccess(object);
        if (object instanceof CourseCatalogResponse){
            CourseCatalogResponse temp = (CourseCatalogResponse)object;
            if (temp != null && temp.ChapterList != null && temp.ChapterList.size()>0){
                // The list is replaced here, but loadVideoCatalog only appends views to
                // course_catalog and never removes existing ones.
                catalogs.clear();
                catalogs.addAll(temp.ChapterList);
                loadVideoCatalog();
            }
        }
    }

    @Override
    public void sendRequestFail_NET(int urlId)
    {
        super.sendRequestFail_NET(urlId);
    }

    @Override
    public void sendRequestFail_SERVER(int urlId)
    {
        super.sendRequestFail_SERVER(urlId);
    }

    @Override
    public void onDestroyView()
    {
        // After base teardown, the cached view is removed from its container so the next
        // onCreateView can hand it to a new one. Android does not allow adding a view that still
        // has a parent.
        super.onDestroyView();
        ((ViewGroup)v.getParent()).removeView(v);
    }

    private void loadVideoCatalog(){
        // If the fragment is no longer attached, nothing is built.
        if(getActivity()!=null){
            int i = 0;
            for (final CourseCatalogModel video : catalogs)
            {
                CourseCatalogItem temp = new CourseCatalogItem(getActivity());
                // Numbering is 1-based: the first chapter is shown as 1 and the third as 3.
                temp.fillData(video,i + 1);
                course_catalog.addView(temp);
                i++;
                // Only type 1 items are clickable, and among those only chapters with Id greater
                // than 0.
                if (type == 1){
                    if (video.Id>0)
                        temp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mIntent = new Intent("showppts");
                                // The cast requires PPTPath to be an ArrayList at runtime; any
                                // other List type throws ClassCastException when tapped.
                                mIntent.putStringArrayListExtra("ppts",
                                        (ArrayList<String>) video.PPTPath);
                                mIntent.putExtra("recordPath", video.VideoUrl);
                                mIntent.putExtra("isCatalog", 1);
                                // Checked again at tap time, since the fragment may have been
                                // detached after the item was built.
                                if(getActivity()!=null){
                                    getActivity().sendBroadcast(mIntent);
                                }
                            }
                        });
                }

            }
        }


}
}
