/*
 * Fans six GraphicSpark emitters around a full circle and drives them as one: the constructor
 * gives each its own angular sector, and Update, draw and RebuildSparks each forward their call to
 * every emitter in index order, so later emitters paint over earlier ones.
 */
package com.torvatec.spark;

import android.graphics.Canvas;

public class GraphicSparkContainer
{

  // ========================================================================

  private GraphicSpark[] _gs;
  private int            _nbGs;

  private float theta = 0;

  // ========================================================================

  private float     mAngleRange;

  // ========================================================================

  public GraphicSparkContainer( int iWidth, int iHeight, int iSparkNbSegments )
  {

  // ---------------------------------------------

  _nbGs = 6;
  _gs = new GraphicSpark[_nbGs];

  float PI = (float) Math.PI;
  float PI_8 = PI/8.0f;
  // Each sector is a sixth of the circle, 2π/6 ≈ 1.047 rad.
  mAngleRange = (2.0f*PI) / _nbGs;
  
  // ---------------------------------------------
    
  for( int i = 0; i < _nbGs; i++ )
  {
    // Trimming π/16 from both ends of a sector leaves a gap of π/8 between neighbours; for i = 0
    // the range runs from about 0.196 to 0.851 rad.
    float angleMin = ( i*mAngleRange ) + ( PI_8/2.0f );
    float angleMax = ( (i+1.0f)*mAngleRange ) - ( PI_8/2.0f );
    _gs[i] = new GraphicSpark( iWidth , iHeight, angleMin, angleMax, iSparkNbSegments );
  }

  // ---------------------------------------------

  }

  // ========================================================================

  public void Update( float x, float y, int color )
  {
    // All emitters share one origin and colour, which draw then uses as the offset and tint for
    // every path.
    for( int i = 0; i < _nbGs; i++ )
    {
      _gs[i].Update( x, y, color );
    }
  }

  // ========================================================================
  // Helper functions
  // ========================================================================

  public void draw( Canvas canvas, float iWidthMax, int iFadeIntensity )
  {
    for( int i = 0; i < _nbGs; i++ )
    {
      _gs[i].draw( canvas, iWidthMax, iFadeIntensity );
    }
  }

  // ========================================================================
  
  public void RebuildSparks( int nbSegments )
  {
    for( int i = 0; i < _nbGs; i++ )
    {
      _gs[i].RebuildSpark( nbSegments );
    }
  }

  // ========================================================================

}

// ========================================================================
// EOF
// ========================================================================
