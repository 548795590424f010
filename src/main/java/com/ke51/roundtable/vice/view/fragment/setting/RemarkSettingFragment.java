/*
 * Settings page for default order notes. The notes are held in mData, shown through NoteSetAdapter
 * and persisted as one string under CF_NOTE_DEFAULT. save appends the typed text, and removeNote
 * deletes by position when the adapter reports a long click. Both then rewrite the stored string
 * and update the status texts.
 */
package com.ke51.roundtable.vice.view.fragment.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.util.SPUtils;
import com.ke51.roundtable.vice.view.adapter.listadapter.NoteSetAdapter;

import java.util.ArrayList;

public class RemarkSettingFragment extends BaseSettingFragment implements NoteSetAdapter.LongClickListener {

    Unbinder unbinder;
    EditText editNoteSet;
    TextView tvNoteSetDefault;
    TextView tvNoteSetTip;
    ListView lvNoteSet;

    /**
     * The adapter and this class share this list, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> mData = null;
    private NoteSetAdapter mAdapter = null;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_note_set, parent, false);
        unbinder = ButterKnife.bind(this, view);

        // The list must exist and be filled before the adapter is built around it.
        mData = new ArrayList<>();
        stringChangeArray();
        mAdapter = new NoteSetAdapter(mData, getContext(), this);
        lvNoteSet.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void save() {
        String temp = editNoteSet.getText().toString();
        if(TextUtils.isEmpty(temp)){
            toast("请输入文字");
        }else{
            // Rejects text made only of ASCII spaces; an accepted note is stored untrimmed.
            if (temp.replace(" ", "").length() > 0) {
                String string = editNoteSet.getText().toString();
                mData.add(string);
                mAdapter.notifyDataSetChanged();
                arrayChangeString();
                editNoteSet.setText(null);
                toast("保存成功");
            } else {
                toast("请输入文字");
            }
        }
    }

    @Override
    public void removeNote(int pos) {
        mData.remove(pos);
        arrayChangeString();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 将集合转换成字符串
     */
    private void arrayChangeString(){
        // Joins the notes with the separator <dinner>: [no ice, less salt] becomes no
        // ice<dinner>less salt, and an empty list stores an empty string.
        StringBuilder builder = new StringBuilder();
        for(String s : mData){
            if(builder.toString().length()>0){
                builder.append("<dinner>");
                builder.append(s);
            }else{
                builder.append(s);
            }
        }
        SPUtils.put("CF_NOTE_DEFAULT", builder.toString());
        setNoteText();
    }

    /**
     * 将字符串转换成集合
     */
    private void stringChangeArray(){
        String note = SPUtils.getString("CF_NOTE_DEFAULT","");
        // An empty stored string leaves the list empty instead of yielding one empty note, which
        // split would return for it.
        if(!TextUtils.isEmpty(note)){
            mData.clear();
            String[] array = note.split("<dinner>");
            for(int i = 0; i < array.length; i++){
                mData.add(array[i]);
            }
        }
        setNoteText();
    }

    /**
     * 设置提示文字
     */
    private void setNoteText(){
        // The tip is shown only when at least one note exists.
        if(mData.size()<=0){
            tvNoteSetDefault.setText("未有默认备注内容，请添加");
            tvNoteSetTip.setVisibility(View.GONE);
        }else{
            tvNoteSetDefault.setText("已有默认备注内容");
            tvNoteSetTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitle() {
        return "备注设置";
    }

    @Override
    public boolean showSaveBtn() {
        return true;
    }
}
