package com.symetor.framework.ocr.ocrentity;

/**
 * OCR识别结果：身份证背面
 */
public class OcrIDCardSideBackEntity {
}
