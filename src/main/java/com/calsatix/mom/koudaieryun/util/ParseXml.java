/*
 * Turns an XML stream into a list of objects of a given class by walking pull-parser events and
 * filling fields through reflection. The list tag starts a new list, the item tag creates a fresh
 * instance, and any other start tag named like a declared field passes its text to that field's
 * String setter. The item's end tag appends the instance. datas is reset only when the list tag is
 * seen, so without that tag a second parse appends to the earlier list.
 */
package com.calsatix.mom.koudaieryun.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParseXml<T> {
    private List<T> datas = new ArrayList<T>();
    private T data;
    private Class<T> cls;
    private String itemTag = "";// 标签
    private String listTag = "";

    public ParseXml() {
    }

    public ParseXml(Class<T> cls, String itemTag, String listTag) {
        this.cls = cls;
        this.itemTag = itemTag;
        this.listTag = listTag;
    }

    /**
     * 解析 XML 文档
     *
     * @param is XML 输入流
     * @return 解析得到的对象列表
     */
    public List<T> parse(InputStream is) {
        // cls is read before the try, so only the three-argument constructor works here; only
        // fields declared on cls itself are matched, not inherited ones.
        Field[] fields = cls.getDeclaredFields();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(is, null);
            int eventCode = xpp.getEventType();
            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Example: itemTag "item", listTag "items" and a class with field title
                        // turn <items><item><title>A</title></item></items> into one object whose
                        // title is "A".
                        if (itemTag.equals(xpp.getName())) {
                            // 通过反射创建新对象
                            data = cls.newInstance();
                        } else if (listTag.equals(xpp.getName())) {
                            // 创建list
                            datas = new ArrayList<T>();
                        } else {
                            // 将字段名首字母大写，与set组成setter方法名，用标签文本赋值
                            for (Field field : fields) {
                                String name = field.getName();
                                if (name.equals(xpp.getName())) {
                                    // Field title gives setter setTitle; tag and field names must
                                    // match exactly, including case.
                                    name = name.substring(0, 1).toUpperCase() + name.substring(1);
                                    Method method = cls.getMethod("set" + name, String.class);
                                    // nextText leaves the parser on the element's end tag, so the
                                    // later next() moves past it; a field tag outside any item
                                    // invokes on a null target and ends parsing.
                                    method.invoke(data, xpp.nextText());
                                    break;
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (itemTag.equals(xpp.getName())) {
                            datas.add(data);
                        }
                        break;
                    default:
                        break;
                }
                eventCode = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception stops the loop, and the method returns whatever objects were collected so
        // far.
        return datas;
    }

}
