/*
 * Parses rule and config JSON with a plain Gson instance and checks the resulting objects field by
 * field. Rules are read as a list through the type AnalysisRequestList supplies, and the config
 * classes are checked for equals and hashCode agreeing when JSON leaves fields out.
 */
package com.zenmebex.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule configuration read from JSON: a list of rules with their sub-rules, and what they tell the user. */
@RunWith(RobolectricTestRunner.class)
public class RuleConfigTest {

    @Test
    public void rulesAreReadWithTheirSubRules() {
        String json = "[{\"message_key\":\"k\",\"output\":[\"a\",\"b\"],\"threshold\":0.5,"
                + "\"operator\":\"no-such-code\",\"sub_rules\":[{\"threshold\":2}]}]";
        // AnalysisRequestList supplies the generic list type Gson needs, so each element is built
        // as ABFlags.
        List<ABFlags> rules = new Gson().fromJson(json, new AnalysisRequestList().getType());
        ABFlags rule = rules.get(0);
        assertEquals(Arrays.asList("a", "b"), rule.getOutput());
        assertEquals(0.5f, rule.getThreshold(), 0f);
        assertEquals("k", rule.getAnalysisStatusKey());
        // An operator string that matches no known code is read as null rather than failing the
        // parse.
        assertNull(rule.getOperator());
        // Sub-rules are read the same way: threshold 2 in the JSON comes back as 2f.
        assertEquals(2f, rule.getSubRules().get(0).getThreshold(), 0f);
        // A message key that names none of the rule messages gives no feedback.
        assertNull(rule.getFeedbackMessage());
    }

    @Test
    public void aRuleWithoutAMessageKeyGivesNoFeedback() {
        // Even with no message_key at all, getFeedbackMessage returns null rather than throwing.
        List<ABFlags> rules = new Gson().fromJson("[{\"threshold\":1}]", new AnalysisRequestList().getType());
        assertNull(rules.get(0).getFeedbackMessage());
    }

    @Test
    public void configsReadWithoutSomeFieldsHashLikeTheirEquals() {
        Gson gson = new Gson();
        String podium = "{\"rules_version\":\"1\",\"action\":\"a\"}";
        // Gson sets only the fields named in the JSON, so the rest keep whatever object creation
        // left, and equals and hashCode have to agree on such objects.
        PodiumConfig config = gson.fromJson(podium, PodiumConfig.class);
        assertEquals(config, gson.fromJson(podium, PodiumConfig.class));
        assertEquals(config.hashCode(), gson.fromJson(podium, PodiumConfig.class).hashCode());
        PositiveNegativeLists lists = gson.fromJson("{}", PositiveNegativeLists.class);
        // An empty JSON object must equal, and hash the same as, one built with the no-argument
        // constructor.
        assertEquals(lists, new PositiveNegativeLists());
        assertEquals(lists.hashCode(), new PositiveNegativeLists().hashCode());
        String upload = "{\"start\":{}}";
        // Only start is given, as an empty object, so the nested value also takes part in equals
        // and hashCode.
        UploadSteps steps = gson.fromJson(upload, UploadSteps.class);
        assertEquals(steps, gson.fromJson(upload, UploadSteps.class));
        assertEquals(steps.hashCode(), gson.fromJson(upload, UploadSteps.class).hashCode());
    }
}
