package com.symetor.framework.ocr.ocrentity;

/**
 * OCR识别结果：身份证正面
 */
public class OcrIDCardSideFrontEntity {
}
