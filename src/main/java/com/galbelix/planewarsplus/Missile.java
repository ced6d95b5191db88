/*
 * Models one unit flying between towers, holding its owner, team, strength, bounds and flight
 * state. Flight follows one of three paths. lockOn builds a quadratic Bézier from the owner's
 * centre to the target's centre, which advanceOnCurve walks by progress. updateSteering turns
 * toward targetPosition and moves straight at it with baseSpeed. moveAlongHeading turns and moves
 * along heading with travelSpeed. All three read bounds and targetPosition, and two of them write
 * lastPosition, so lockOn, or launchTo on a missile that already has bounds, must come first.
 * Headings come from angleBetween.
 */
package com.galbelix.planewarsplus;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Missile {

    /**
     * Incremented before assignment by the constructors that draw ids, so the first such missile
     * gets id 1. lockOn uses id parity and id % 11 to shape the curve.
     */
    public static short nextId = 0;
    /**
     * Bounds sizes in world units. The super ship size is used for super spawns. lockOn picks
     * size1 to size3 by team and uses size0 for team 0 and any other team.
     */
    public static float superShipWidth = 0.76875f;
    public static float superShipHeight = 1.01875f;
    public static float size0Width = 0.40000f;
    public static float size0Height = 0.40625f;
    public static float size1Width = 0.3875f;
    public static float size1Height = 0.38125f;
    public static float size2Width = 0.40625f;
    public static float size2Height = 0.3625f;
    public static float size3Width = 0.40f;
    public static float size3Height = 0.40625f;

    Random random;

    public Rectangle bounds;
    public Tower target;

    /**
     * Field initialisers run before every constructor body, so PlaneWarsGame.settings must exist
     * before any Missile is built. This speed is 0.6 of the settings ship speed for every team and
     * is read only by updateSteering.
     */
    public float baseSpeed = PlaneWarsGame.settings.getShipSpeed() * 0.6f;
    public float maxStrength, travelSpeed, strength;
    public float flightDuration;
    public float distance;
    public float progress; //progress of flight [0..1]
    /**
     * Degrees, with 0 pointing to +y and rising counter-clockwise: 90 is -x, 180 is -y and 270 is
     * +x.
     */
    public float heading;
    public float launchDelay;
    public float scale = 1;

    public Vector2 origin, lastPosition;
    public Vector2 targetPosition;
    public Vector2 controlPoint;

    public long spawnTime, orderTime, removalTime;

    public short id;
    public byte team;
    public int state; //0 = orphan, 1 = in flight, 2 = spawned at a given point

    public Tower owner;
    public boolean launchOrdered;

    public boolean returning;
    public boolean superShip;
    public boolean active;

    /**
     * team follows owner.team. Team 0 takes damage and speed from settings; every other team uses
     * the fixed values 5 and 1.4.
     */
    public Missile(Tower owner) {
        this.id = Missile.nextId += 1;
        this.owner = owner;

        team = this.owner.team;
        if(team == 0) {
            maxStrength = PlaneWarsGame.settings.getShipDamage();
            travelSpeed = PlaneWarsGame.settings.getShipSpeed();
        } else {
            maxStrength = 5f;
            travelSpeed = 1.4f;
        }
        strength = maxStrength;
        random = new Random();
        state = 0; //orphan
        spawnTime = System.currentTimeMillis();
    }


    /**
     * With superSpawn, bounds start at spawnPoint in the super ship size. Otherwise bounds stay
     * null until lockOn.
     */
    public Missile(Tower owner, Vector2 spawnPoint, boolean superSpawn) {

        //With superSpawn set, the missile starts at spawnPoint with super ship damage.

        this.id = Missile.nextId += 1;

        // A super spawn ignores owner.team and joins team 0 with super ship power. Neither branch
        // sets travelSpeed, so it keeps the field default of 0.
        if(superSpawn) {
            this.owner = owner;
            state = 2;
            superShip = superSpawn;
            maxStrength = PlaneWarsGame.settings.getSuperShipPower();
            bounds = new Rectangle(spawnPoint.x, spawnPoint.y, this.superShipWidth, superShipHeight);
            team = 0;
            strength = maxStrength;
        } else {
            this.owner = owner;
            team = this.owner.team;
            if(team == 0) {
                maxStrength = PlaneWarsGame.settings.getShipDamage();
            } else {
                maxStrength = 5f;
            }
            strength = maxStrength;
            state = 0; //orphan
        }

        random = new Random();
        spawnTime = System.currentTimeMillis();
    }


    /**
     * strength is strengthPercent percent of maxStrength, while team comes from
     * owner.team. 20 gives 5 * 20 / 100 = 1.0.
     */
    public Missile(Tower owner, short id, byte strengthPercent) {
        // Unlike the other constructors, the id is passed in rather than drawn from nextId, and
        // the fixed speed 1.4 and maximum 5 apply whatever the team.
        this.id = id;
        this.owner = owner;
        this.team = owner.team;
        maxStrength = 5f;
        travelSpeed = 1.4f;
        strength = (maxStrength * strengthPercent) / 100f;
        random = new Random();
        state = 0; //orphan
        spawnTime = System.currentTimeMillis();
    }


    public void launchTo(Vector2 onScreenTarget) {
        this.lastPosition = new Vector2();
        this.targetPosition = new Vector2(onScreenTarget.x, onScreenTarget.y);
        this.state = 1;
    }


    public void updateSteering(float delta) {

        float deltaAngle = angleDifference();

        // Within 2.5 degrees the heading snaps onto the target. Otherwise it turns at 50 degrees
        // per second, or 75 beyond 60 degrees, in the direction set by the sign of
        // angleDifference.
        if(Math.abs(deltaAngle) <= 2.5f) {
            this.heading = angleBetween(new Vector2(this.bounds.x, this.bounds.y),
                    new Vector2(this.targetPosition.x, this.targetPosition.y));
        } else {
            float turnRate = 50f;
            if(Math.abs(deltaAngle) > 60f) {
                turnRate = turnRate * 1.5f;
                //turn faster for sharper angles
            }
            if(deltaAngle > 0) {
                rotate(-turnRate * delta);
            } else {
                rotate(turnRate * delta);
            }
        }

        if(Math.abs(deltaAngle) <= 60f) {
            //move only while the heading is within 60 degrees of the target
            float adjustedSpeed = this.baseSpeed;
            if(Math.abs(deltaAngle) > 30f) {
                adjustedSpeed = adjustedSpeed / 1.5f;
                //decelerate for sharper turns
            }
            //let's chase the target, shall we?
            lastPosition.x = this.bounds.x;
            lastPosition.y = this.bounds.y;

            // The step is the unit vector toward the target times speed and delta. yIncrement
            // reuses xIncrement's ratio, which equals dy / distance, and the vertical branch
            // avoids dividing by a zero dx. The angle tested here is the one measured before this
            // frame's turn.
            double xIncrement = ((this.targetPosition.x - this.bounds.x) /
                    Math.sqrt(
                            Math.pow(this.targetPosition.x - this.bounds.x, 2) +
                                    Math.pow(this.targetPosition.y - this.bounds.y, 2))
            ) * adjustedSpeed * delta;

            double yIncrement;
            if(this.targetPosition.x != this.bounds.x) {
                yIncrement = (this.targetPosition.y - this.bounds.y) * xIncrement /
                        (this.targetPosition.x - this.bounds.x);
            } else { //move vertically only
                if(this.targetPosition.y > this.bounds.y) {
                    yIncrement = adjustedSpeed * delta;
                } else if(this.targetPosition.y < this.bounds.y) {
                    yIncrement = -adjustedSpeed * delta;
                } else {
                    yIncrement = 0;
                }
            }

            this.bounds.x += (float) xIncrement;
            this.bounds.y += (float) yIncrement;
        }
    }





    public void moveAlongHeading(float delta) {
        float deltaAngle = angleDifference();

        float adjustedSpeed = this.travelSpeed;

        // Turns at a fixed 100 degrees per second and, unlike updateSteering, moves every frame
        // whatever the angle.
        if(Math.abs(deltaAngle) <= 2.5f) {
            this.heading = angleBetween(new Vector2(this.bounds.x, this.bounds.y), new Vector2(this.targetPosition.x, this.targetPosition.y));
        } else {
            float turnRate = 100f;
            if(deltaAngle > 0) {
                rotate(-turnRate * delta);
            } else {
                rotate(turnRate * delta);
            }
        }

        // Example: a 90 degree difference gives 1 - 90/180 * 0.3 = 0.85 of travelSpeed.
        adjustedSpeed = (1 - (Math.abs(deltaAngle) % 180) / 180 * 0.3f) * adjustedSpeed;
        //30% slowdown for sharper corners
        double xIncrement = Math.cos(((this.heading + 90) * Math.PI * 2) / 360) * adjustedSpeed * delta;
        double yIncrement = adjustedSpeed * Math.sin(((this.heading + 90) * Math.PI * 2) / 360) * delta;

        this.bounds.x += (float) xIncrement;
        this.bounds.y += (float) yIncrement;
    }


    public void rotate(float turnAngle) {
        this.heading += turnAngle;
        // Keeps heading within 0 to 360 for any turn smaller than a full circle per call.
        if(this.heading < 0) {
            this.heading += 360;
        } else if(this.heading > 360) {
            this.heading -= 360;
        }
    }


    public float angleDifference() {

        float heading = this.heading;
        float targetAngle = angleBetween(new Vector2(this.bounds.x, this.bounds.y),
                new Vector2(this.targetPosition.x, this.targetPosition.y));

        // The result is heading minus the target angle, taken the shorter way round, and callers
        // turn against its sign. Example: heading 350 and target 10 give a direct 340 and a
        // wrapped 350 - 370 = -20. The smaller magnitude wins, so the result is -20 and the
        // heading turns upward through 360.
        float deltaAngle = heading - targetAngle;
        if(heading < targetAngle) {
            heading += 360;
        } else if(targetAngle < heading) {
            targetAngle += 360;
        }
        float wrappedDelta = heading - targetAngle;
        //use the smaller of the direct and the wrapped difference
        if(Math.abs(deltaAngle) < Math.abs(wrappedDelta)){
            wrappedDelta = deltaAngle;
        } else if(Math.abs(deltaAngle) > Math.abs(wrappedDelta)) {
        }
        return wrappedDelta;
    }

    public void lockOn(Tower target) {
        this.target = target;
        this.owner.spawnCount += 1;
        // Origin and target are the towers' centres, while the bounds rectangle puts the missile's
        // corner at the origin.
        float originX = this.owner.bounds.x + this.owner.bounds.width / 2;
        float originY = this.owner.bounds.y + this.owner.bounds.height / 2;
        origin = new Vector2(originX, originY);
        float missileWidth = this.size0Width;
        float missileHeight = this.size0Height;
        if(team == 1) {
            missileWidth = this.size1Width;
            missileHeight = this.size1Height;
        } else if(team == 2) {
            missileWidth = this.size2Width;
            missileHeight = this.size2Height;
        } else if(team == 3) {
            missileWidth = this.size3Width;
            missileHeight = this.size3Height;
        }
        bounds = new Rectangle(origin.x, origin.y, missileWidth, missileHeight);
        this.scale = 0.7f;

        float targetX = target.bounds.x + target.bounds.width / 2;
        float targetY = target.bounds.y + target.bounds.height / 2;

        targetPosition = new Vector2(targetX, targetY);
        lastPosition = new Vector2();

        // The control point is the midpoint pushed sideways, perpendicular to the path, by
        // bendFactor times the distance; odd ids bend to the other side. Example: id 7 gives
        // bendFactor (0.7 + 0.06) / 5 = 0.152, and origin (0,0) with target (4,2) puts the control
        // point at (1.696, 1.608).
        boolean flipSign = (this.id % 2 == 1);
        float bendFactor = ((((this.id % 11) * 0.10f) + 0.06f) / 5f);
        if(targetPosition.x > origin.x && targetPosition.y > origin.y ||
                origin.x > targetPosition.x && origin.y > targetPosition.y) {
            //both coordinates change in the same direction
            if(flipSign) {
                controlPoint = new Vector2((origin.x + targetPosition.x) / 2 -
                        Math.abs(origin.y - targetPosition.y) * bendFactor,
                        (origin.y + targetPosition.y) / 2 + bendFactor * Math.abs(origin.x - targetPosition.x));
            } else {
                controlPoint = new Vector2((origin.x + targetPosition.x) / 2 +
                        Math.abs(origin.y - targetPosition.y) * bendFactor,
                        (origin.y + targetPosition.y) / 2 - bendFactor * Math.abs(origin.x - targetPosition.x));
            }
        } else { //coordinates change in opposite directions
            if(flipSign) {
                controlPoint = new Vector2((origin.x + targetPosition.x) / 2 +
                        Math.abs(origin.y - targetPosition.y) * bendFactor,
                        (origin.y + targetPosition.y) / 2 + bendFactor * Math.abs(origin.x - targetPosition.x));
            } else {
                controlPoint = new Vector2((origin.x + targetPosition.x) / 2 -
                        Math.abs(origin.y - targetPosition.y) * bendFactor,
                        (origin.y + targetPosition.y) / 2 - bendFactor * Math.abs(origin.x - targetPosition.x));
            }
        }
        //Get distance between origin and targetPosition (pythagoras)
        distance = (float) Math.pow(Math.pow(origin.x - targetPosition.x, 2) +
                Math.pow(origin.y - targetPosition.y, 2), 0.5);
        // Time in delta units to cover the straight distance at travelSpeed. advanceOnCurve
        // spreads progress over this time, so the longer curved path is covered faster than
        // travelSpeed.
        flightDuration = distance / travelSpeed;

        this.state = 1; //in flight
        progress = 0f;

        // The starting heading uses the towers' corners rather than their centres.
        this.heading = angleBetween(new Vector2(this.owner.bounds.x, this.owner.bounds.y),
                new Vector2(target.bounds.x, target.bounds.y));
        // Once launched, the missile is no longer in owner.units.
        this.owner.units.remove(this);
    }

    public void returnToOwner() {
        returning = true;
        // advanceOnCurve also reads targetPosition, so a curve in progress bends to end at the
        // owner's centre while progress and flightDuration carry on.
        target = this.owner;
        targetPosition = new Vector2(this.owner.bounds.x + this.owner.bounds.width / 2,
                this.owner.bounds.y + this.owner.bounds.height / 2);
    }

    public void advanceOnCurve(float delta) {
        // progress is clamped to 1, so further calls leave the missile at the end point. Example
        // at progress 0.5 on the lockOn example: x = 0.25 * 0 + 0.5 * 1.696 + 0.25 * 4 = 1.848.
        progress += delta / flightDuration;
        if(progress > 1f) progress = 1f;
        lastPosition.x = bounds.x;
        lastPosition.y = bounds.y;
        bounds.x = (float) (Math.pow(1 - progress, 2) * origin.x +
                (1 - progress) * 2 * progress * controlPoint.x +
                progress * progress * targetPosition.x);
        bounds.y = (float) (Math.pow(1 - progress, 2) * origin.y +
                (1 - progress) * 2 * progress * controlPoint.y +
                progress * progress * targetPosition.y);

        // The heading is taken from the last step, so it follows the tangent of the curve.
        heading = angleBetween(new Vector2(lastPosition.x, lastPosition.y), new Vector2(bounds.x, bounds.y));
    }


    public float angleBetween(Vector2 v1, Vector2 v2) {

        // The angle is measured from v1 toward v2. dx and dy run from v2 back to v1, and the v2.x
        // side test picks the half-circle. Example: v2 at (1,1) from v1 at (0,0) gives atan(1) =
        // 45, then minus 90 plus 360 = 315.
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        //arctan(opposite/adjacent) = (Bogenmaß)
        double radAngle = Math.atan(dy / dx);
        //(Bogenmaß/2*Pi (360°)) = Anteil am Kreis * 360 = Winkelgrad
        float angle = (float) (radAngle * 180 / Math.PI);

        angle = angle - 90;
        // atan covers only -90 to 90, so the side of v2 picks the half-circle. When dx is 0, dy/dx
        // is an infinity, atan returns plus or minus 90 degrees, and adding 180 gives 0 for up and
        // 180 for down.
        if(v2.x <= v1.x) {
            angle += 180;
        } else {
            angle += 360;
        }
        return angle;
    }
}
