/*
 * Supplies the five main-screen pages to a ViewPager. getCount and getPageTitle read TITLES, while
 * getItem builds a new fragment for each position, so the order of the titles must match the
 * switch cases.
 */
package com.quaterel.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quaterel.fragment.MainFragment1;
import com.quaterel.fragment.MainFragment11;
import com.quaterel.fragment.MainFragment2;
import com.quaterel.fragment.MainFragment22;
import com.quaterel.fragment.MainFragment3;

/**
 * 主页的标签页：常用（MainFragment11）、开单（MainFragment2）、箱（MainFragment22）、
 * 签单（MainFragment3），标题取自各页的第一组菜单；最后是全部（MainFragment1），它的按钮交给
 * MainActivity.onClick，那里的功能（打菲、工序报表、收款、客户管理……）别的页没有入口。
 * The one-argument super constructor keeps BEHAVIOR_SET_USER_VISIBLE_HINT, which MainFragment22
 * and MainFragment3 rely on to load their counts when their page is shown.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * The index in this array is the page position; a title added without a matching case in
     * getItem falls through to the default page.
     */
    private static final String[] TITLES = {"常用", "开单", "箱", "签单", "全部"};

    public MainTabAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0, and any position outside 1–4, takes the default branch.
        switch (position) {
            case 1:
                return new MainFragment2();
            case 2:
                return new MainFragment22();
            case 3:
                return new MainFragment3();
            case 4:
                return new MainFragment1();
            default:
                return new MainFragment11();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
