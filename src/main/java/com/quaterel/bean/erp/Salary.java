package com.quaterel.bean.erp;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordering puts larger jiqino values first, with empty jiqino values last.
 */
public class Salary implements Comparable<Salary>{
    public String pid,procedureid,cuttingid;
    public String sizeId = "";
    public List<Salary> salaries = new ArrayList<>();

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }


    public String EmployeeID;


    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }
    public String gonghao,name,jiqino,gongxuming,kuan,yanse,chima,danjia,jinE;
    /**
     * Only allShuliang and allFBSL get the "0" default; shuliang and FBSL start as null.
     */
    public String shuliang,allShuliang = "0";
    public String FBSL,allFBSL = "0";
    public String bili,zahao,danming, remark,shijian,cipin,feipin,xH,phone;
    public String Wages,Quantity,FloatRatio;
    public String qitagongzi1,qitagongzi2,qitagongzi3,
            qitagongzi4,qitagongzi5,qitagongzi6,qitagongzi7,
            qitagongzi8,qitagongzi9,qitagongzi10;

    public String PID;
    @Override
    public int compareTo(@NonNull Salary salary) {
        // Two empty values compare as equal.
        if(TextUtils.isEmpty(jiqino) && TextUtils.isEmpty(salary.jiqino)){
            return 0;
        }
        if(!TextUtils.isEmpty(jiqino) && TextUtils.isEmpty(salary.jiqino)){
            return -1;
        }
        if(TextUtils.isEmpty(jiqino) && !TextUtils.isEmpty(salary.jiqino)){
            return 1;
        }
        // Throws NumberFormatException when a non-empty jiqino is not numeric. Equal values return
        // 0, e.g. 3 against 3.
        if(Double.valueOf(jiqino) > Double.valueOf(salary.jiqino)){
            return -1;
        }

        // A smaller value returns a positive number, so it sorts after larger ones.
        if(Double.valueOf(jiqino) < Double.valueOf(salary.jiqino)){
            return 1;
        }
        return 0;
    }

}
