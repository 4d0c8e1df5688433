package com.lordefen.leball.http.entityhandler;

public interface EntityCallBack {

    /**
     * 回调抽象方法
     * @param count
     * @param current
     * @param isUpload
     */
    public void callBack(long count, long current, boolean isUpload);

}
