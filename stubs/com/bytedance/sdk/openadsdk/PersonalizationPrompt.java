/** Stand-in for the CSJ SDK's PersonalizationPrompt: the personalised-ads entry of a dislike dialog. */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
