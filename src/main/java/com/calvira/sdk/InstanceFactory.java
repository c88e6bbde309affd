package com.calvira.sdk;

public class InstanceFactory {

    @SuppressWarnings({ "unchecked", "rawtypes" })
	protected <T> T createInstance(String className){

        T ret = null;

        try {
            Class cls = Class.forName(className);
            ret = (T)cls.newInstance();

        } catch (ClassNotFoundException e) {
            Logger3.getInstance().error(e.getMessage());
        } catch (IllegalAccessException e) {
            Logger3.getInstance().error(e.getMessage());
        } catch (InstantiationException e) {
            Logger3.getInstance().error(e.getMessage());
        }

        return ret;
    }

}
