package com.zenreren.adsdk.entity;

/**
 * Base of the SDK's response entities.
 */
public class BaseResponse {
}
