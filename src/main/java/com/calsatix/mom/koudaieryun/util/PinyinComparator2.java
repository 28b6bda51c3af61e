/*
 * Orders Staff objects by the string AppContext.converterToFirstSpell returns for each upper-cased
 * name, comparing those strings lexicographically; both arguments must be Staff.
 */
package com.calsatix.mom.koudaieryun.util;

import com.calsatix.mom.koudaieryun.AppContext;
import com.calsatix.mom.koudaieryun.bean.Staff;

import java.util.Comparator;

/**
 * 汉字排列比较器
 */
public class PinyinComparator2 implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {

        //比较联系人名字的首字母
        String str0 = ((Staff) arg0).getName().toUpperCase();
        String str1 = ((Staff) arg1).getName().toUpperCase();

        str0 = AppContext.converterToFirstSpell(str0);
        str1 = AppContext.converterToFirstSpell(str1);
        //按字符串字典序比较
        return str0.compareTo(str1);
    }
}
