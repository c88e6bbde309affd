/*
 * Instantiates a class by its fully qualified name through its no-argument constructor; if the
 * class is missing, inaccessible or cannot be instantiated, it logs the message and returns null.
 */
package com.calvira.sdk;

public class InstanceFactory {

    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected <T> T createInstance(String className){

        T ret = null;

        try {
            Class cls = Class.forName(className);
            ret = (T)cls.newInstance();

        } catch (ClassNotFoundException e) {
            SdkLogger.getInstance().error(e.getMessage());
        } catch (IllegalAccessException e) {
            SdkLogger.getInstance().error(e.getMessage());
        } catch (InstantiationException e) {
            SdkLogger.getInstance().error(e.getMessage());
        }

        return ret;
    }

}
