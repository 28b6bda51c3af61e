package net.tsz.afinal.reflect;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * java 反射获取方法返回值
     *
     * @param handler handler
     * @param strMethod 请求方法
     * @param cls cls
     * @param params args
     * @return o
     */
    public static Object invokeMethod(final Object handler, String strMethod,
                                      Class<?>[] cls, Object... params) {
        Object result = null;
        if (handler == null || strMethod == null) {
            return result;
        }

        if (cls == null) {
            cls = new Class[] {};
        }

        try {
            // 获取器class
            Class<?> c = handler.getClass();
            Method method = c.getMethod(strMethod, cls);
            result = method.invoke(handler, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
