package com.minomex.toppers.model;

/**
 * Reply of the JSON-array analytics endpoints; no member is read.
 */
public class GenericResponse {
}
