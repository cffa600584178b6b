/*
 * Offers a choice of taking a photo, picking from the album or cancelling, and tells the hosting
 * activity which one was chosen once the needed runtime permissions are granted. The host context
 * is cast to OnGetPictureListener in onAttach, so any activity that shows this dialog must
 * implement that interface. Each button asks AndPermission for the permissions its path needs. The
 * granted callback calls the matching listener method and then dismisses; the denied callback
 * shows a toast and dismisses without calling the listener.
 */
package com.fennorix.teacher.business.myinfo.nameaudit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseDialogFragment;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PictureDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView cameraButton;//相机
    private TextView picButton;//图库
    private TextView cancelButton;
    private String text="";
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the host does not implement
        // OnGetPictureListener. Because it runs before the view exists, the listener is already
        // set by the time any click can reach onClick.
        listener= (OnGetPictureListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen Holo theme without an action bar. Together with the transparent window
        // background set in onCreateView, only what the inflated layout draws itself is visible.
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setting the window background to transparent removes the theme's own dialog background,
        // so only the layout's shapes show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view= inflater.inflate(R.layout.dialog_picture_obtain,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        cameraButton= (TextView) view.findViewById(R.id.but_addcamera);
        cameraButton.setOnClickListener(this);
        picButton= (TextView) view.findViewById(R.id.but_addpic);
        picButton.setOnClickListener(this);
        cancelButton= (TextView) view.findViewById(R.id.but_cancel);
        cancelButton.setOnClickListener(this);
    }

    private OnGetPictureListener listener;
    /**
     * Each method is called only after its permissions were granted. The dialog dismisses itself
     * right after the call, so the host does not need to close it.
     */
    public interface OnGetPictureListener{
        void onPickFromAlbum();
        void onTakePhoto();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_addcamera:
                // Taking a photo needs both storage write and camera. The host gets onTakePhoto
                // only if AndPermission reports both as granted.
                AndPermission.with(this)
                        .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.CAMERA)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> data) {
                                listener.onTakePhoto();
                                dismiss();
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> data) {
                                showToastMessage("没有拍照权限，请检查手机权限");
                                dismiss();
                            }
                        })
                        .start();
                break;
            case R.id.but_addpic:
                // The album path asks for storage read and write instead of camera.
                AndPermission.with(this)
                        .permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> data) {
                                listener.onPickFromAlbum();
                                dismiss();
                            }
                        })
                        .onDenied(new Action() {
                            @Override
                            public void onAction(List<String> data) {
                                showToastMessage("没有读写文件权限，请检查手机权限");
                                dismiss();
                            }
                        })
                        .start();
                break;
            // Cancel closes the dialog without calling the listener, so the host is not told about
            // this case.
            case R.id.but_cancel:
                dismiss();
                break;
        }
    }
}
