package com.minomex.toppers.model;

/**
 * The value under the JSON key "question" of TestTabQuestionModel; no member of it is read.
 */
public class TestTabQuestionMetaData {
}
