/*
 * The view receives the type list as the unparsed response string.
 */
package com.pelnelix.ventures.tm_news.view.creator;

/**
 * 选择创作者类型：界面接收类型列表的原始应答
 */
public interface ChooseCreatorTypeContract {
    interface View {
        void getCreatorTypeListCallback(String response);
    }
}
