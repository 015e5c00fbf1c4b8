package com.talderen.ideal.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import com.talderen.ideal.listener.WebHandlerListener;

/**
 * Fragment for the latest follow-up form. finalAfterPopupSave reads which layout is visible and
 * which radio buttons are checked to pick between writing lead history, closing the lead as lost,
 * closing it as a wrong number, or moving on to a call follow-up.
 */
public class LatestFollowupFragment extends Fragment implements WebHandlerListener {
    private RadioButton outOfNetworkRadioButton,activeRadioButton,lostRadioButton,closedRadioButton, busyRadioButton,
            switchedOffRadioButton,callAlreadyRadioButton, spokeToCustomerRadioButton, incorrectNoRadioButton,callLaterRadioButton,callNowRadioButton,
             closeRadioButton;
    /**
     * Only the visibility of these layouts is read for routing, and whichever is VISIBLE selects
     * the branch. actionButtonLayout is the exception: it is only hidden, when the home-visit
     * layout gives way to the call layout.
     */
    private LinearLayout actionButtonLayout, callFollowupLayout, homeVisitFollowupLayout, showroomVisitFollowupLayout, showroomNotDoneLayout,
            incorrectNoLayout;
	/**
	 * Selects the switch branch in finalAfterPopupSave and starts at 1. A value above 1 also turns
	 * a visible home-visit layout into a call follow-up instead of recording an outcome.
	 */
	private int followupStatus = 1;

    /**
     * Runs after a popup is saved: chooses which lead action to take based on the
     * follow-up status, the visible follow-up layout and the checked radio buttons.
     */
    private void finalAfterPopupSave() {
        // Only statuses 1 to 5 are handled. Any other value of followupStatus falls through the
        // switch without a lead action. Every layout and radio button field must be set before
        // this runs, or a NullPointerException is thrown when a null one is reached. Because some
        // branches call setVisibility, this must run on the main thread.
        switch (followupStatus) {
            case 1:
                // Layouts are tested in a fixed order: call, home visit, showroom not done, then
                // showroom visit. If more than one is visible, the first one wins; if none is
                // visible, this save takes no action.
                if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    // Spoke-to-customer only counts when paired with active, lost or closed. If
                    // spoke-to-customer is checked with none of those, the chain falls through to
                    // the busy, switched-off, incorrect-number and out-of-network tests. If none
                    // of them is checked either, nothing is recorded.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        // Lost and closed both end in createLeadLost, so the two choices only
                        // differ in what the user picked. Active is the only spoke-to-customer
                        // outcome that keeps the lead by writing history.
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        // Closing as a wrong number needs both conditions: the incorrect-number
                        // layout must be visible and closeRadioButton must be checked. A checked
                        // closeRadioButton inside a hidden layout is ignored, and the attempt is
                        // recorded as history instead.
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        // Active writes history, while lost and closed both close the lead. With
                        // none of the three checked, nothing is recorded.
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        // Call-later is accepted alongside active, lost and closed for this layout
                        // only. The showroom-visit layout below has no call-later outcome.
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }

                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        // The showroom-visit layout offers active, lost and closed. With none
                        // checked the save records nothing.
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
            case 2:
                // In status 2 the showroom-not-done layout is tested before the call layout. While
                // it is visible, the call, home-visit and showroom-visit branches further down at
                // this level are never reached, and the call-now, call-later and call-already
                // buttons decide the outcome instead.
                if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    // Call-now is tested before call-later and call-already, so it wins if more
                    // than one is checked. With none of the three checked, this save does nothing
                    // at all.
                    if (callNowRadioButton.isChecked()) {
                        // Call-now re-runs a full layout dispatch inside the showroom-not-done
                        // branch, so the visible follow-up layout still chooses the action.
                        if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule as above. The incorrect-number layout
                                // must be visible and closeRadioButton checked, or history is
                                // written.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            }
                        } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            // Inside case 2 followupStatus is 2, so this test always passes. A
                            // visible home-visit layout is therefore swapped for the call layout,
                            // createCallFollowupHV runs, and no lead action is recorded on this
                            // save.
                            if (followupStatus>1) {
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setVisibility(View.GONE);
                                createCallFollowupHV();
                            } else {
                                if (activeRadioButton.isChecked()) {

                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }

                        } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus==1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (callLaterRadioButton.isChecked()) {
                                    createLeadHistory();
                                }
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }
                        }


                    } else if (callLaterRadioButton.isChecked()) {
                        // Call-later skips the layout dispatch entirely and hands off to
                        // callLaterFollowup, so none of the lead history or lost calls run on this
                        // path.
                        callLaterFollowup();
                    } else if (callAlreadyRadioButton.isChecked()) {
                        if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                            if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (busyRadioButton.isChecked()) {
                                // Same wrong-number rule again. A checked closeRadioButton in a
                                // hidden incorrect-number layout leads to history, not a lost
                                // lead.
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (switchedOffRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (incorrectNoRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            } else if (outOfNetworkRadioButton.isChecked()) {
                                if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                    wrongNumberLeadLost();
                                } else {
                                    createLeadHistory();
                                }
                            }
                        } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus>1) {
                                homeVisitFollowupLayout.setVisibility(View.GONE);
                                callFollowupLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setVisibility(View.GONE);
                                createCallFollowupHV();
                            } else {
                                if (activeRadioButton.isChecked()) {

                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }

                        } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus==1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (callLaterRadioButton.isChecked()) {
                                    createLeadHistory();
                                }
                            }
                        } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                            if (followupStatus == 1) {
                                if (activeRadioButton.isChecked()) {
                                    createLeadHistory();
                                } else if (lostRadioButton.isChecked()) {
                                    createLeadLost();
                                } else if (closedRadioButton.isChecked()) {
                                    createLeadLost();
                                }
                            }
                        }

                    }
                } else if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    // This call-layout block is reached in status 2 only while the
                    // showroom-not-done layout is hidden. It applies the same spoke-to-customer
                    // and wrong-number rules as every other copy.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    // For status 2 outside the showroom-not-done branch, a visible home-visit
                    // layout is likewise always replaced by the call layout rather than recording
                    // an outcome.
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
            case 3:
                // Cases 3, 4 and 5 contain identical code. A change to one of them has to be
                // repeated in the other two, or the statuses will start to behave differently.
                if (callFollowupLayout.getVisibility() == View.VISIBLE) {
                    // Spoke-to-customer still needs active, lost or closed alongside it. Otherwise
                    // the chain moves on to the unreachable-number outcomes.
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    // followupStatus is 3 here, so this test always passes and the home-visit
                    // layout gives way to the call layout.
                    if (followupStatus > 1) {
                        // The three visibility changes run before createCallFollowupHV, so the
                        // call layout is already showing when it runs. Because the call layout is
                        // tested first in this case, the next save with the same status takes the
                        // call branch above instead of coming back here.
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility() == View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;

            // This case mirrors case 3 line for line; edit both together.
            case 4:
                if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                        createLeadHistory();
                    } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                        createLeadLost();
                    } else if (busyRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (switchedOffRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (incorrectNoRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    } else if (outOfNetworkRadioButton.isChecked()) {
                        if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                            wrongNumberLeadLost();
                        } else {
                            createLeadHistory();
                        }
                    }
                } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    // followupStatus is 4 here, so a visible home-visit layout is always swapped
                    // for the call layout.
                    if (followupStatus>1) {
                        homeVisitFollowupLayout.setVisibility(View.GONE);
                        callFollowupLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.GONE);
                        createCallFollowupHV();
                    } else {
                        if (activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }

                } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus==1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (callLaterRadioButton.isChecked()) {
                            createLeadHistory();
                        }
                    }
                } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                    if (followupStatus == 1) {
                        if (activeRadioButton.isChecked()) {
                            createLeadHistory();
                        } else if (lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (closedRadioButton.isChecked()) {
                            createLeadLost();
                        }
                    }
                }
                break;
                // This case mirrors cases 3 and 4 line for line; edit all three together.
                case 5:
                    if (callFollowupLayout.getVisibility()==View.VISIBLE) {
                        if (spokeToCustomerRadioButton.isChecked() && activeRadioButton.isChecked()) {

                            createLeadHistory();
                        } else if (spokeToCustomerRadioButton.isChecked() && lostRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (spokeToCustomerRadioButton.isChecked() && closedRadioButton.isChecked()) {
                            createLeadLost();
                        } else if (busyRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (switchedOffRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (incorrectNoRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        } else if (outOfNetworkRadioButton.isChecked()) {
                            if (incorrectNoLayout.getVisibility() == View.VISIBLE && closeRadioButton.isChecked()) {
                                wrongNumberLeadLost();
                            } else {
                                createLeadHistory();
                            }
                        }
                    } else if (homeVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                        // followupStatus is 5 here, so a visible home-visit layout is always
                        // swapped for the call layout.
                        if (followupStatus>1) {
                            homeVisitFollowupLayout.setVisibility(View.GONE);
                            callFollowupLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            createCallFollowupHV();
                        } else {
                            if (activeRadioButton.isChecked()) {

                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            }
                        }

                    } else if (showroomNotDoneLayout.getVisibility()==View.VISIBLE) {
                        if (followupStatus==1) {
                            if (activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (callLaterRadioButton.isChecked()) {
                                createLeadHistory();
                            }
                        }
                    } else if (showroomVisitFollowupLayout.getVisibility()==View.VISIBLE) {
                        if (followupStatus == 1) {
                            if (activeRadioButton.isChecked()) {
                                createLeadHistory();
                            } else if (lostRadioButton.isChecked()) {
                                createLeadLost();
                            } else if (closedRadioButton.isChecked()) {
                                createLeadLost();
                            }
                        }
                    }
                    break;

        }
    }

}
