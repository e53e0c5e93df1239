// Stand-in for the reward that a reward video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
