package com.pelnelix.ventures.tm_qing_news.pojo;

/**
 * One recommended media account of a plate's "recommend_matrix_list" (no field of it is read by
 * the app yet).
 */
public class MatrixListInfo {
}
