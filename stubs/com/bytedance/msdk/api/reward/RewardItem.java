/** Stand-in for the GroMore SDK's RewardItem: the reward a verified video grants (the code reads nothing from it). */
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
