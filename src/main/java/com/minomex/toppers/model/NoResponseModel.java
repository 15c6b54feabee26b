package com.minomex.toppers.model;

/**
 * Reply of the form-encoded analytics endpoints; no member is read.
 */
public class NoResponseModel {
}
