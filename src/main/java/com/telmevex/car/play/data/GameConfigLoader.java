/*
 * Reads the game's XML configuration and exposes the parsed sections through getters. The
 * constructor opens config/config.xml through Res. It passes that one XmlReader to the camera,
 * control, AI and car parsers in that order and stores each result in an instance field, while a
 * static flag records that a parse has finished. Every parser turns attribute strings into numbers
 * with Integer.parseInt or Float.parseFloat, so a malformed number surfaces as an exception from
 * the constructor instead of a default. The AI parser builds a tree of AiConfig, SpeedRule,
 * RuleSet and RuleItem objects from nested elements.
 */
package com.telmevex.car.play.data;

import android.content.Context;

import com.threed.jpct.SimpleVector;
import com.telmevex.woo3d.debug.Logger;
import com.telmevex.woo3d.resource.FileInfo;
import com.telmevex.woo3d.resource.Res;
import com.telmevex.woo3d.resource.XmlReader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds the four parsed sections; each getter returns its stored reference directly, so callers
 * share the same objects.
 */
public class GameConfigLoader {

    /**
     * Static, so it is shared across instances, while the four config fields below belong to each
     * instance.
     */
    private static boolean initialized = false;
    private CameraConfig cameraConfig;
    private CarList carConfigs;
    /**
     * Typed CarSpec but filled from the control element, not from a car element.
     */
    private CarSpec controlConfig;
    private AiConfig[] aiConfigs;

    GameConfigLoader(Context context) {
        // The parse is skipped only when the flag is set and all four fields are already non-null.
        if (!initialized || cameraConfig == null || controlConfig == null
                || aiConfigs == null || carConfigs == null) {
            Logger.log("init ext config!");

            // A single reader instance is shared by all four parsers below; the stream is handed
            // to it and not closed here.
            XmlReader configXml = openConfig(context);
            cameraConfig = buildCameraConfig(configXml);
            controlConfig = parseControl(configXml);
            aiConfigs = parseAi(configXml);
            // The car array is wrapped in a CarList as returned, including any null slots
            // parseCars leaves when indexes in the file skip a value.
            carConfigs = new CarList(parseCars(configXml));

            // Set only after all four parses return, so an exception from any parser leaves the
            // flag false.
            initialized = true;
        }
    }

    /**
     * Reads the four attributes from the first element with the given tag and ignores any later
     * ones; if no such element exists, DOM's item(0) returns null and getAttributes throws a
     * NullPointerException.
     */
    private static CameraSettings parseCamera(XmlReader configXml, String tag) {
        NamedNodeMap nm = configXml.getElements(tag).item(0).getAttributes();
        String _headingOffset = configXml.getAttribute(nm, "headingOffset", true);
        String _upOffset = configXml.getAttribute(nm, "upOffset", true);
        String _fov = configXml.getAttribute(nm, "fov", true);
        String _lookAhead = configXml.getAttribute(nm, "lookAhead", true);
        float headingOffset = 0;
        float upOffset = 0;
        float fov = 0;
        float lookAhead = 0;

        headingOffset = Float.parseFloat(_headingOffset);
        upOffset = Float.parseFloat(_upOffset);
        fov = Float.parseFloat(_fov);
        lookAhead = Float.parseFloat(_lookAhead);
        // The constructor takes upOffset before headingOffset, which is the reverse of the order
        // they are read above.
        return new CameraSettings(upOffset, headingOffset, fov, lookAhead);
    }

    /**
     * Registers only one camera entry, read from the "camera" element and stored under the key
     * "main".
     */
    private static CameraConfig buildCameraConfig(XmlReader configXml) {
        // main
        CameraConfig config = new CameraConfig();
        config.put("main", parseCamera(configXml, "camera"));

        return config;
    }

    /**
     * Res resolves the relative path into a FileInfo, and its source and path choose where the
     * stream is opened from.
     */
    private static XmlReader openConfig(Context context) {
        FileInfo fileInfo = Res
                .getFileInfo("config/config.xml");
        InputStream inputStream = Res.openStream(context,
                fileInfo.source, fileInfo.path);
        return new XmlReader(inputStream);
    }


    /**
     * Places each car at the position named by its index attribute, not by document order.
     * Example: three elements with index 2, 0, 1 fill slots 2, 0, 1. An index of 3 or more throws
     * ArrayIndexOutOfBoundsException, and a repeated index overwrites the earlier car and leaves
     * another slot null.
     */
    private static RoadData[] parseCars(XmlReader configXml) {
        NodeList nodes = configXml.getElements("car");

        int numRoads = nodes.getLength();
        RoadData[] roadDatas = new RoadData[numRoads];

        // Created once outside the loop and passed to every RoadData, so all cars receive the same
        // vector instance.
        SimpleVector xrot = SimpleVector.create();

        Logger.log("init car attributes");
        for (int i = 0; i < numRoads; i++) {
            NamedNodeMap nm = nodes.item(i).getAttributes();

            String _index = configXml.getAttribute(nm, "index", true);
            int carIndex = Integer.parseInt(_index);
            String model = configXml.getAttribute(nm, "model", true);
            String texture = configXml.getAttribute(nm, "texture", true);

            String _acc = configXml.getAttribute(nm, "acc", true);
            String _speed = configXml.getAttribute(nm, "speed", true);
            String _rotation = configXml.getAttribute(nm, "rotation", true);
            String _enAcc = configXml.getAttribute(nm, "enAcc", true);
            String _enSpeed = configXml.getAttribute(nm, "enSpeed", true);
            String _enRotation = configXml.getAttribute(nm, "enRotation", true);

            float acc = Float.parseFloat(_acc);
            float speed = Float.parseFloat(_speed);
            float rotationTopSpeed = Float.parseFloat(_rotation);
            float enAcc = Float.parseFloat(_enAcc);
            float enSpeed = Float.parseFloat(_enSpeed);
            float enRotationTopSpeed = Float.parseFloat(_enRotation);

            // The argument order differs from the read order: speed comes before acc, and the en
            // values follow as enAcc, enRotationTopSpeed, enSpeed.
            RoadData roadData = new RoadData(model, texture, speed, acc,
                    rotationTopSpeed, xrot, false, enAcc, enRotationTopSpeed,
                    enSpeed, 100F);

            roadDatas[carIndex] = roadData;
        }

        return roadDatas;
    }

    /**
     * Builds one AiConfig per ai element. Direct children named speed become SpeedRules. Children
     * named rule become RuleSets, whose own children named missle, mine, shield, speedup or big
     * become RuleItems. Any other child name, text nodes included, is skipped.
     */
    private static AiConfig[] parseAi(XmlReader configXml) {
        NodeList nodes = configXml.getElements("ai");
        int numConfigs = nodes.getLength();

        AiConfig[] aiConfigs = new AiConfig[numConfigs];

        // These lists act as scratch buffers: each is filled while walking one element, copied
        // into an array, then cleared so the next ai or rule element starts empty.
        ArrayList<SpeedRule> speedRuleList = new ArrayList<SpeedRule>();
        ArrayList<RuleSet> ruleSetList = new ArrayList<RuleSet>();
        ArrayList<RuleItem> ruleItemList = new ArrayList<RuleItem>();

        for (int i = 0; i < numConfigs; i++) {
            aiConfigs[i] = new AiConfig();

            NodeList nodeList = nodes.item(i).getChildNodes();
            for (int j = 0; j < nodeList.getLength(); j++) {
                Node configNode = nodeList.item(j);

                if (("speed").equals(configNode.getNodeName())) {

                    // Each speed rule is constructed with the AiConfig created at the top of this
                    // iteration as its owner.
                    SpeedRule speedRule = new SpeedRule(
                            Objects.requireNonNull(aiConfigs[i]));

                    NamedNodeMap nm = configNode.getAttributes();

                    String desc = configXml.getAttribute(nm, "desc", true);
                    // Any desc other than exactly "aheadOfPlayer" sets the flag to false.
                    boolean aheadOfPlayer = desc.equals("aheadOfPlayer");

                    speedRule.setAheadOfPlayer(aheadOfPlayer);
                    String _startWaypoint = configXml.getAttribute(nm, "startWaypoint",
                            true);
                    String _unitWaypoint = configXml
                            .getAttribute(nm, "unitWaypoint", true);
                    String _speedMulti = configXml
                            .getAttribute(nm, "speedMulti", true);

                    speedRule.setStartWaypoint(Integer.parseInt(_startWaypoint));
                    speedRule.setUnitWaypoint(Integer.parseInt(_unitWaypoint));
                    speedRule.setSpeedMulti(Float.parseFloat(_speedMulti));

                    speedRuleList.add(speedRule);
                } else if (("rule").equals(configNode.getNodeName())) {

                    RuleSet ruleSet = new RuleSet(
                            Objects.requireNonNull(aiConfigs[i]));

                    NodeList subNodeList = configNode.getChildNodes();
                    // getChildNodes also returns whitespace text nodes, whose attribute map is
                    // null under DOM; nm is read only inside branches that match an element name,
                    // so those nodes pass through without being touched.
                    for (int k = 0; k < subNodeList.getLength(); k++) {
                        Node subNode = subNodeList.item(k);

                        NamedNodeMap nm = subNode.getAttributes();
                        String _carry = null;
                        String _cooldown = null;
                        // The tag is matched as "missle", so a "missile" element would match no
                        // branch and be skipped.
                        if (("missle").equals(subNode.getNodeName())) {
                            MissileRule missileRule = new MissileRule(
                                    Objects.requireNonNull(ruleSet));

                            _carry = configXml.getAttribute(nm,
                                    "carry", true);
                            int carry = Integer.parseInt(_carry);

                            missileRule.setCarry(carry);

                            _cooldown = configXml.getAttribute(
                                    nm, "cooldown", true);
                            // The integer attribute is multiplied by 1000 before it is stored; for
                            // example, cooldown="3" is stored as 3000. The other item kinds below
                            // use the same scaling.
                            long cooldown = 1000 * Integer.parseInt(_cooldown);

                            missileRule.setCooldown(cooldown);

                            ruleItemList.add(missileRule);
                        } else if (("mine").equals(subNode.getNodeName())) {
                            MineRule mineRule = new MineRule(
                                    Objects.requireNonNull(ruleSet));

                            _carry = configXml.getAttribute(nm,
                                    "carry", true);
                            int carry = Integer.parseInt(_carry);

                            mineRule.setCarry(carry);

                            _cooldown = configXml.getAttribute(
                                    nm, "cooldown", true);
                            long cooldown = 1000 * Integer.parseInt(_cooldown);

                            mineRule.setCooldown(cooldown);

                            // A mine rule requires a waypoint attribute, while for speedup below
                            // the waypoint is optional.
                            String _waypoint = configXml.getAttribute(nm, "waypoint",
                                    true);
                            int waypoint = Integer.parseInt(_waypoint);
                            mineRule.setWaypoint(waypoint);

                            ruleItemList.add(mineRule);
                        } else if (("shield").equals(subNode.getNodeName())) {
                            ShieldRule shieldRule = new ShieldRule(
                                    Objects.requireNonNull(ruleSet));

                            _carry = configXml.getAttribute(nm,
                                    "carry", true);
                            int carry = Integer.parseInt(_carry);
                            shieldRule.setCarry(carry);

                            _cooldown = configXml.getAttribute(
                                    nm, "cooldown", true);
                            long cooldown = 1000 * Integer.parseInt(_cooldown);
                            shieldRule.setCooldown(cooldown);

                            ruleItemList.add(shieldRule);
                        } else if (("speedup").equals(subNode.getNodeName())) {
                            SpeedUpRule speedupRule = new SpeedUpRule(
                                    Objects.requireNonNull(ruleSet));
                            _carry = configXml.getAttribute(nm,
                                    "carry", true);
                            int carry = Integer.parseInt(_carry);
                            speedupRule.setCarry(carry);

                            _cooldown = configXml.getAttribute(
                                    nm, "cooldown", true);
                            long cooldown = 1000 * Integer.parseInt(_cooldown);
                            speedupRule.setCooldown(cooldown);

                            // With the last argument false, a missing attribute comes back null.
                            // Only a present waypoint calls setFlag(1) and setWaypoint; otherwise
                            // neither setter runs.
                            String _waypoint = configXml.getAttribute(nm, "waypoint",
                                    false);
                            if (_waypoint != null) {
                                int waypoint = Integer.parseInt(_waypoint);
                                speedupRule.setFlag(1);
                                speedupRule.setWaypoint(waypoint);
                            }

                            ruleItemList.add(speedupRule);
                        } else if (("big").equals(subNode.getNodeName())) {
                            BigRule bigRule = new BigRule(
                                    Objects.requireNonNull(ruleSet));
                            _carry = configXml.getAttribute(nm,
                                    "carry", true);
                            int carry = Integer.parseInt(_carry);
                            bigRule.setCarry(carry);

                            _cooldown = configXml.getAttribute(
                                    nm, "cooldown", true);
                            long cooldown = 1000 * Integer.parseInt(_cooldown);
                            bigRule.setCooldown(cooldown);

                            String _behindTime = configXml.getAttribute(nm, "behindTime",
                                    false);
                            if (_behindTime != null) {
                                // Scaled by 1000 like cooldown, so behindTime="5" becomes 5000,
                                // and flag 1 is set only when the attribute is present.
                                long behindTime = Integer.parseInt(_behindTime) * 1000;
                                bigRule.setFlag(1);
                                bigRule.setBehindTime(behindTime);
                            }

                            ruleItemList.add(bigRule);
                        }
                    }

                    // Copying to an array and clearing the list before the next rule element keeps
                    // each RuleSet's items separate; without the clear, a later set would also
                    // hold the items of earlier sets.
                    RuleItem[] _ruleItems = new RuleItem[ruleItemList.size()];
                    ruleItemList.toArray(_ruleItems);
                    ruleItemList.clear();

                    ruleSet.setItems(_ruleItems);
                    ruleSetList.add(ruleSet);

                }
            }

            // Takes a snapshot of the rules collected for this ai element, and the clears below
            // stop them from leaking into the next AiConfig.
            SpeedRule[] _speedRules = new SpeedRule[speedRuleList.size()];
            RuleSet[] _ruleSets = new RuleSet[ruleSetList.size()];

            speedRuleList.toArray(_speedRules);
            ruleSetList.toArray(_ruleSets);

            aiConfigs[i].setSpeedRules(_speedRules);
            aiConfigs[i].setRuleSets(_ruleSets);

            speedRuleList.clear();
            ruleSetList.clear();
        }

        return aiConfigs;
    }


    /**
     * Reads the steering and assist values from the first control element only into a new CarSpec;
     * any later control elements are ignored.
     */
    private static CarSpec parseControl(XmlReader configXml) {
        NodeList nodes = configXml.getElements("control");

        NamedNodeMap nm = nodes.item(0).getAttributes();

        String _moveDamping = configXml.getAttribute(nm, "moveDamping",
                true);
        float moveDamping = Float.parseFloat(_moveDamping);

        String _startRotateDegree = configXml.getAttribute(nm,
                "startRotateDegree", true);
        float startRotateDegree = Float.parseFloat(_startRotateDegree);

        // The attribute name "rotateMulit" has to match the spelling used in the XML exactly.
        String _rotateMulit = configXml.getAttribute(nm, "rotateMulit",
                true);
        float rotateMulit = Float.parseFloat(_rotateMulit);

        String _maxRotateDegree = configXml.getAttribute(nm,
                "maxRotateDegree", true);
        float maxRotateDegree = Float.parseFloat(_maxRotateDegree);

        String _assistDrivePower = configXml.getAttribute(nm,
                "assistDrivePower", true);
        float assistDrivePower = Float.parseFloat(_assistDrivePower);

        String _assistDriveAngle = configXml.getAttribute(nm,
                "assistDriveAngle", true);
        float assistDriveAngle = Float.parseFloat(_assistDriveAngle);


        CarSpec carSpec = new CarSpec();
        carSpec.setMoveDamping(moveDamping);
        carSpec.setStartRotateDegree(startRotateDegree);
        carSpec.setRotateMulit(rotateMulit);
        carSpec.setMaxRotateDegree(maxRotateDegree);
        carSpec.setAssistDrivePower(assistDrivePower);
        carSpec.setAssistDriveAngle(assistDriveAngle);

        return carSpec;
    }


    CameraConfig getCameraConfig() {
        return cameraConfig;
    }

    CarList getCarConfigs() {
        return carConfigs;
    }

    /**
     * The only public getter, and it returns the internal array itself, so a caller's changes are
     * seen by everyone holding this loader.
     */
    public AiConfig[] getAiConfigs() {
        return aiConfigs;
    }

    CarSpec getControlConfig() {
        return controlConfig;
    }
}
