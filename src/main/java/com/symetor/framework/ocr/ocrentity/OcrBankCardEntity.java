package com.symetor.framework.ocr.ocrentity;

/**
 * OCR识别结果：银行卡
 */
public class OcrBankCardEntity {
}
