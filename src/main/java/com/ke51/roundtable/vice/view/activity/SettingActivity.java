/*
 * Presents a settings screen made of a list of section titles and a container that shows one
 * BaseSettingFragment at a time. The four entries in fragments supply both the list rows, through
 * getTitle, and the content. A row's position is used directly as an index into that array.
 * rightFragmentSwitch is the single path for changing section: it updates the title, the save
 * button's visibility and the fragment transaction. The save button forwards to whichever fragment
 * is current.
 */
package com.ke51.roundtable.vice.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ke51.roundtable.vice.R;
import com.ke51.roundtable.vice.event.HandOverEvent;
import com.ke51.roundtable.vice.view.adapter.listadapter.SettingAdapter;
import com.ke51.roundtable.vice.view.fragment.setting.BaseSettingFragment;
import com.ke51.roundtable.vice.view.fragment.setting.GatherSettingFragment;
import com.ke51.roundtable.vice.view.fragment.setting.RemarkSettingFragment;
import com.ke51.roundtable.vice.view.fragment.setting.TicketConfigFragment;
import com.ke51.roundtable.vice.view.fragment.setting.ViceScreenSettingFragment;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.lv_setting)
    ListView lvSetting;
    @BindView(R.id.tv_setting_tip)
    TextView tvSettingTip;
    @BindView(R.id.tv_setting_save)
    TextView tvSettingSave;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    /**
     * Starts at -1, which matches no index, so the first rightFragmentSwitch call always runs.
     */
    private int mCurIndex = -1;
    private BaseSettingFragment mCurFragment;
    private ArrayList<String> sData = null;
    private SettingAdapter sAdapter = null;
    /**
     * Index i holds the fragment tagged "setting_" + i once it has been added. List positions,
     * titles and tags all share these indices.
     */
    BaseSettingFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        fragments = new BaseSettingFragment[]{
                new GatherSettingFragment(),
                new RemarkSettingFragment(),
                new ViceScreenSettingFragment(),
                new TicketConfigFragment()
        };
        // After recreation, the fragment manager may already hold fragments tagged "setting_0" to
        // "setting_3". Reusing them stops a second copy from being added to the container on top
        // of the restored one.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("setting_" + i);
            if (restored instanceof BaseSettingFragment) {
                fragments[i] = (BaseSettingFragment) restored;
            }
        }
        sData = new ArrayList<>();
        // Must run after the restore loop, because the titles are read from the fragments actually
        // in use.
        makeSettingRemarkData();
        sAdapter = new SettingAdapter(sData,SettingActivity.this);
        lvSetting.setAdapter(sAdapter);
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped row in the adapter's position field and redraws the list
                // before switching the content.
                sAdapter.position = position;
                sAdapter.notifyDataSetChanged();
                rightFragmentSwitch(position);
            }
        });
        // Opens on the first section, which is the new GatherSettingFragment unless a restored
        // fragment replaced it.
        rightFragmentSwitch(0);
    }

    //设置列表的标题取自各个fragment
    private void makeSettingRemarkData() {
        for (BaseSettingFragment fragment : fragments) {
            sData.add(fragment.getTitle());
        }

    }

    @OnClick({R.id.tv_pending_back, R.id.tv_setting_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pending_back:
                finish();
                break;
            case R.id.tv_setting_save:
                // The save button forwards to the current section. It is hidden for sections whose
                // showSaveBtn returns false.
                if (mCurFragment != null) {
                    mCurFragment.save();
                }
                break;
        }
    }

    //fragment切换
    public void rightFragmentSwitch(int index) {
        // Tapping the row already shown does nothing, so no transaction is committed.
        if (mCurIndex == index) return;
        mCurIndex = index;
        // index must be within 0 to 3. Positions from the list stay in that range because sData
        // has one row per fragment.
        tvSettingSave.setVisibility(fragments[index].showSaveBtn() ? View.VISIBLE : View.GONE);
        //开启事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Every other added fragment is hidden, not removed, so its views and entered values stay
        // until it is shown again.
        for (BaseSettingFragment fragment : fragments) {
            if (fragment != fragments[index] && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        mCurFragment = fragments[index];
        tvSettingTip.setText(mCurFragment.getTitle());
        // A fragment is added only the first time it is shown, under its "setting_" + index tag;
        // for example, index 2 becomes "setting_2", which is the tag initView searches for after
        // recreation.
        if (mCurFragment.isAdded()) {
            transaction.show(mCurFragment);
        } else {
            transaction.add(R.id.fl_container, mCurFragment, "setting_" + index)
                    .show(mCurFragment);
        }
        // commit only schedules the transaction; the fragment manager applies it later on the main
        // thread.
        transaction.commit();
    }

    public void onEventMainThread(HandOverEvent event) {
        finish();
    }
}
