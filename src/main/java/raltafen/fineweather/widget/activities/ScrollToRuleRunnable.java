package raltafen.fineweather.widget.activities;

import raltafen.fineweather.widget.models.AlertRule;

/**
 * Shows the rule that a test check matched: scrolls to its row and highlights it.
 */
class ScrollToRuleRunnable implements Runnable {
    final AlertRulesActivity activity;
    /**
     * The rule the check matched; scrollToRule finds its row and highlights it for a second.
     */
    final AlertRule rule;

    ScrollToRuleRunnable(AlertRulesActivity activity, AlertRule rule) {
        this.activity = activity;
        this.rule = rule;
    }

    @Override
    public void run() {
        activity.adapter.scrollToRule(rule);
    }
}
