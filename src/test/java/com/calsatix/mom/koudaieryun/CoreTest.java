/*
 * Runs Robolectric unit tests on three helpers: FinalDb storage of GetTos and Users rows, AESUtil
 * decryption of a Base64 AES/ECB payload, and pinyin-initial conversion with the staff comparator.
 * tos builds a record and rows flattens a list into one string, so each query check is a single
 * string comparison.
 */
package com.calsatix.mom.koudaieryun;

import static org.junit.Assert.*;

import com.calsatix.mom.koudaieryun.bean.GetTos;
import com.calsatix.mom.koudaieryun.bean.Staff;
import com.calsatix.mom.koudaieryun.bean.Users;
import com.calsatix.mom.koudaieryun.db.FinalDb;
import com.calsatix.mom.koudaieryun.util.AESUtil;
import com.calsatix.mom.koudaieryun.util.PinyinComparator2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /**
     * Line and run date are fixed, so the rows differ only in the fields under test.
     */
    private static GetTos tos(String bs, String es, String type, String memo) {
        GetTos t = new GetTos();
        t.setBs(bs);
        t.setEs(es);
        t.setType(type);
        t.setLine("02");
        t.setMemo(memo);
        t.setRunDate("2026-05-01");
        return t;
    }

    /**
     * Each row becomes id|bs|es|type|line|memo|runDate; with a null memo printed as null and an
     * empty one as nothing, so the checks can tell the two apart.
     */
    private static String rows(List<GetTos> list) {
        StringBuilder out = new StringBuilder();
        for (GetTos t : list) {
            out.append(t.getId()).append('|').append(t.getBs()).append('|').append(t.getEs()).append('|')
                    .append(t.getType()).append('|').append(t.getLine()).append('|').append(t.getMemo())
                    .append('|').append(t.getRunDate()).append(';');
        }
        return out.toString();
    }

    @Test
    public void finalDbRoundTripAndWhereClauses() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication());
        // The memo holds both a single and a double quote, to check that saving and reading them
        // back keeps them intact.
        fdb.save(tos("青松路", "望江门", "3", "O'Brien \"临时\""));
        fdb.save(tos("北郊站", "北郊站", "3", null));
        fdb.save(tos("明珠湾", "桃源路", "2", ""));
        // Ids are 1, 2 and 3 in save order, and findAll returns the rows in that order.
        String first = "1|青松路|望江门|3|02|O'Brien \"临时\"|2026-05-01;";
        String second = "2|北郊站|北郊站|3|02|null|2026-05-01;";
        String third = "3|明珠湾|桃源路|2|02||2026-05-01;";
        assertEquals(first + second + third, rows(fdb.findAll(GetTos.class)));
        assertEquals(first, rows(fdb.findAllByWhere(GetTos.class, "type='3' and bs <> es")));
        assertEquals(second, rows(fdb.findAllByWhere(GetTos.class, "type='3' and bs = es")));
        assertEquals(third, rows(fdb.findAllByWhere(GetTos.class, "type='2' and bs <> es")));
        assertEquals("", rows(fdb.findAllByWhere(GetTos.class, "type='2' and bs = es")));

        fdb.deleteByWhere(GetTos.class, "type='3'");
        assertEquals(third, rows(fdb.findAll(GetTos.class)));
        // An empty where clause deletes every row of the table.
        fdb.deleteByWhere(GetTos.class, "");
        assertEquals(0, fdb.findAll(GetTos.class).size());

        fdb.save(tos("望江门", "东湖公园", "3", "a"));
        fdb.save(new Users());
        // dropDb empties both tables, yet later saves still work, and the id counter restarts at
        // 1, as the replaceFirst on second shows.
        fdb.dropDb();
        assertEquals(0, fdb.findAll(GetTos.class).size());
        assertEquals(0, fdb.findAll(Users.class).size());
        fdb.save(tos("北郊站", "北郊站", "3", null));
        assertEquals(second.replaceFirst("^2", "1"), rows(fdb.findAll(GetTos.class)));
    }

    @Test
    public void decryptReadsTheServersCipher() throws Exception {
        String key = "YOUR_AES_KEY_16B";
        String plain = "{\"state\":0,\"content\":[{\"cType\":\"3\",\"bs\":\"青松路\",\"es\":\"望江门\"}]}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Encrypting with the JDK cipher and then Base64 produces the form Decrypt receives, so
        // Decrypt must undo both steps.
        String sent = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        assertEquals(plain, AESUtil.Decrypt(sent, key));
    }

    @Test
    public void staffSortByPinyinInitials() {
        assertEquals("ZJG", AppContext.converterToFirstSpell("张建国"));
        // Digits keep their place, and Latin letters are upper-cased along with the pinyin
        // initials.
        assertEquals("3HXMIKE", AppContext.converterToFirstSpell("3号线mike"));
        List<Staff> staff = new ArrayList<Staff>();
        for (String name : new String[]{"赵立新", "李慧敏", "张建国", "mike", "王志强", "陈晓燕"}) {
            Staff s = new Staff();
            s.setName(name);
            staff.add(s);
        }
        Collections.sort(staff, new PinyinComparator2());
        StringBuilder order = new StringBuilder();
        for (Staff s : staff) {
            order.append(s.getName()).append(' ');
        }
        // Names are ordered by their initials, so the Latin name sorts by its M between the L and
        // W initials.
        assertEquals("陈晓燕 李慧敏 mike 王志强 张建国 赵立新 ", order.toString());
    }
}
