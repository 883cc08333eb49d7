package com.torvatec.spark;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import java.util.Random;

public class GraphicSpark
{

  // ========================================================================

  private Path[]           _pathesBase;
  private RectF[]          _pathesAABB;
  private PathShape[]      _pathesShapesBase;
  private ShapeDrawable[]  _shapesDrawableBase;

  private int              _nbPathesInBase;

  private int              mColor;

  // ========================================================================

  private float            _angleMin;
  private float            _angleMax;
  
  private float            mX; // spark origin
  private float            mY;

  private int              mWidth;
  private int              mHeight;

  // ========================================================================

  private Paint            _fadePaint;

  // ========================================================================

  private Random           _random;
  private int              _curSpark;       // what spark to draw at first
  private int              _curSparkSens;   // +1 = up, -1 = down
  private int              _curSparkCpt;

  private int              mDrawnSpark;
  private int              mDrawnSpark_1;
  private int              mDrawnSpark_2;

  // ========================================================================

  public GraphicSpark( int iWidth, int iHeight, float iAngleMin, float iAngleMax, int iNbSegments ) {
  
  _nbPathesInBase = 0;
  theta = 0;
  _angleMin = 0;
  _angleMax = 0;
  
  _random = null;
  _curSpark = 0;
  _curSparkSens = 1;
  _curSparkCpt = 0;
  
  mDrawnSpark_1 = -1;
  mDrawnSpark_2 = -1;


  mWidth = iWidth;
  mHeight = iHeight;

  _angleMin = iAngleMin;
  _angleMax = iAngleMax;

  // build pathes
  BuildPathesBase( iNbSegments );
    
  }


  // ========================================================================

  public void BuildPathesBase( int nbSegments )
  {

  _nbPathesInBase = 12;
  _pathesBase = new Path[_nbPathesInBase]; 
  _pathesAABB = new RectF[_nbPathesInBase]; 
  _pathesShapesBase = new PathShape[_nbPathesInBase]; 
  _shapesDrawableBase = new ShapeDrawable[_nbPathesInBase]; 

  // ------------------------------------------------

  // parms for spark creation
  int     nbPoints      = nbSegments;
  float[] pts           = new float[nbPoints];
  int     nbFreqs       = 4;
  int[]   periodArray   = new int[] { 20, 5, 2, 1 };
  float[]   rangeArray    = new float[] { 20.0f, 20.0f, 0.0f, 5.0f };

  // max distance of spark
  float sparkSize = (float)Math.sqrt(((float)(mWidth*mWidth))+((float)(mHeight*mHeight)));

  // buffer
  float[] buf = new float[] { 0.0f, 0.0f };

  // for each path
  for( int i = 0; i < _nbPathesInBase; i++ )
  {

    // path
    _pathesBase[i] = new Path();
      
    // generate a spark
    GenerateFlash( nbPoints, nbFreqs, periodArray, rangeArray, pts );

    // first point to origin
    _pathesBase[i].moveTo( 0, 0 );

    // convert into x,y and draw the spark
    float theta = _angleMin + ( ( _angleMax - _angleMin ) / _nbPathesInBase ) * i;
    for( int j = 1; j < nbPoints; j++ )
    {
      RotatePoint( (j*sparkSize)/nbPoints, pts[j], theta, buf, 0 );
      _pathesBase[i].lineTo( buf[0], buf[1] );
    }
  }

  // ------------------------------------------------

  // first spark displayed is a random one with a random direction
  _curSpark = (int)RAND_FROM_0( _nbPathesInBase - 1.0f - 0.01f );
  if( RAND_AROUND_0( 1.0f ) < 0.0f )
    _curSparkSens = -1;

  // ------------------------------------------------

  // generate path for drawing
  for( int i = 0; i < _nbPathesInBase; i++ )
  {
    _pathesShapesBase[i] = new PathShape( _pathesBase[i], mWidth, mHeight );
    _shapesDrawableBase[i] = new ShapeDrawable( _pathesShapesBase[i] );
    _shapesDrawableBase[i].setBounds( 0, 0, mWidth, mHeight );
    _shapesDrawableBase[i].getPaint().setAntiAlias( true );
    _shapesDrawableBase[i].getPaint().setStyle( Paint.Style.STROKE );
    _shapesDrawableBase[i].getPaint().setAlpha( 100 );
  }
    
  // ------------------------------------------------

  }


  // ========================================================================
  // Random functions
  // ========================================================================
  
  void RESET_RANDOM() {
    if( _random == null )
      _random = new Random();
  }

  // ========================================================================

  float RAND_AROUND_0( float iHalfRange)
  {
    return -iHalfRange + ( _random.nextInt( 1000 )/1000.0f ) * (2.0f*iHalfRange);
  }

  // ========================================================================

  float RAND_FROM_0(float iRange)
  {
    return ( _random.nextInt( 1000 )/1000.0f ) * (iRange);
  }

  // ========================================================================
  // Spark Direction
  // ========================================================================

  public void GenerateFlash(
	int     iNbSamples,  // total of samples for flash
	int     iNbFreqs,    // nb of frequencies in the flash 
	int[]   iPeriods,    // all period for all frequencies
	float[] iRanges,     // the range for each frequency (0 to x)
	float[] oFlash    // return the signature of this flash
	)
  {    
  
  // flash is the sum of basic signals
  float[] coeffArray = new float[iNbFreqs];
  float[] aArray = new float[iNbFreqs];
  int[] cptArray = new int[iNbFreqs];

  // create rand once; it is never reseeded, so each flash and each spark differs
  RESET_RANDOM();

  // reset counters
  for( int i = 0; i < iNbFreqs; i++ )
  {
    cptArray[i] = 0;
  }
  
  // for each sample of the flash
  for( int i = 0; i < iNbSamples; i++ )
  {

    // one random value is drawn and discarded per sample
    RAND_AROUND_0( 1.0f );

    float tot = 0.0f;

    // for each frequency
    for( int j = 0; j < iNbFreqs; j++ )
    {
      // choose a new coefficient
      if( i % iPeriods[j] == 0 )
      {
        // save old coefficient
        float coeff_1 = coeffArray[j];

        // new coeff
        coeffArray[j] = iRanges[j] * RAND_AROUND_0( 1.0f );

        // spark still same direction, coeff kept as is
        if( (coeffArray[j]*coeff_1) > 0.0f )
          coeffArray[j] *= 1.00f;

        aArray[j] = (coeffArray[j]/iPeriods[j])*2.0f;

        // reset counter
        cptArray[j] = 0;
      }
      else
      {
        // increase counter
        cptArray[j]++;
      }

      // increase sample value with this frequency
      if( iPeriods[j] > 3 )
      {
        if( cptArray[j] < iPeriods[j]/2.0f )
          tot += aArray[j]*cptArray[j];
        else
          tot += -aArray[j]*cptArray[j] + 2.0f*coeffArray[j];
      }
      else
      {
        tot += coeffArray[j];
      }
    }

    oFlash[i] = tot;
  }

  }

  // ========================================================================

  public void RotatePoint(
	// in
	float x,
	float y,
	float theta,
	// out
	float[] oPoint,
	int     posInArray
  )
{
  
  // compute distance to origin
  float hypo = (float)Math.sqrt( x*x + y*y );

  // determine angle
  float alpha = (float)Math.acos( x/hypo );
  if( y < 0 ) alpha *= -1.0f;

  // add alpha required
  float costheal = (float)Math.cos( theta + alpha );
  float sintheal = (float)Math.sin( theta + alpha );

  // apply the rotation, scaled
  oPoint[posInArray+0] = hypo * costheal;
  oPoint[posInArray+1] = hypo * sintheal;
}

  // ========================================================================
  // State functions
  // ========================================================================
  
  public void RebuildSpark( int nbSegments )
  {
    BuildPathesBase( nbSegments );
  }
  
  // ========================================================================

  public void Update( float x, float y, int color )
  {
    mX = x;
    mY = y;

    mColor = color;
  }

  // ========================================================================
  // Helper functions
  // ========================================================================

  public void draw(
	Canvas canvas,
	float iWidthMax,
	int iFadeIntensity
	)
  {
        
  // ------------------------------------------------

  // create rand once; it is never reseeded, so each flash and each spark differs
  RESET_RANDOM();

  float widthMin = 3;
  float widthMax = iWidthMax;
  float sparkWidth = (widthMin + RAND_FROM_0( widthMax - widthMin ));

  // current spark
  mDrawnSpark = _curSpark;

  // inc curSpark
  int speedMin = 1;
  int speedAmpl = speedMin + (int)RAND_FROM_0( 2 );

  int alphaLevel = 150 + iFadeIntensity*300/10;

  // ------------------------------------------------

  // BIG BEAM (-2)
  if( mDrawnSpark_2 != -1 )
  {
    _pathesBase[mDrawnSpark_2].offset( mX, mY );
    _shapesDrawableBase[mDrawnSpark_2].getPaint().setARGB( alphaLevel/4, Color.red( mColor ), Color.green( mColor ), Color.blue( mColor ) );
    _shapesDrawableBase[mDrawnSpark_2].getPaint().setStrokeWidth( sparkWidth/4 );
    _shapesDrawableBase[mDrawnSpark_2].draw( canvas );
    _pathesBase[mDrawnSpark_2].offset( -mX, -mY );
  }

  // BIG BEAM
  if( mDrawnSpark_1 != -1 )
  {
    _pathesBase[mDrawnSpark_1].offset( mX, mY );
    _shapesDrawableBase[mDrawnSpark_1].getPaint().setARGB( alphaLevel/2, Color.red( mColor ), Color.green( mColor ), Color.blue( mColor ) );
    _shapesDrawableBase[mDrawnSpark_1].getPaint().setStrokeWidth( sparkWidth/2.5f );
    _shapesDrawableBase[mDrawnSpark_1].draw( canvas );
    _pathesBase[mDrawnSpark_1].offset( -mX, -mY );
  }

  // MAIN BEAM (cur)
  _pathesBase[mDrawnSpark].offset( mX, mY );
  _shapesDrawableBase[mDrawnSpark].getPaint().setARGB( 200, Color.red( mColor ), Color.green( mColor ), Color.blue( mColor ) );
  _shapesDrawableBase[mDrawnSpark].getPaint().setStrokeWidth( sparkWidth/1.5f );
  _shapesDrawableBase[mDrawnSpark].draw( canvas );

  // CENTER (WHITE)
  _shapesDrawableBase[mDrawnSpark].getPaint().setARGB( 255, 255, 255, 255 );
  _shapesDrawableBase[mDrawnSpark].getPaint().setStrokeWidth( sparkWidth/6 );
  _shapesDrawableBase[mDrawnSpark].draw( canvas );

  // done
  _pathesBase[mDrawnSpark].offset( -mX, -mY );

  // record which sparks to reuse on next draw
  mDrawnSpark_2 = mDrawnSpark_1;
  mDrawnSpark_1 = mDrawnSpark;

  // next spark to draw
  _curSpark += (_curSparkSens*(speedAmpl));

  // boundaries
  if( _curSpark < 0 )
  {
    _curSpark = 0;
    _curSparkSens = +1;
  }
  if( _curSpark > _nbPathesInBase-1 )
  {
    _curSpark = _nbPathesInBase-1;
    _curSparkSens = -1;
  }

  // ------------------------------------------------  

  }

  // ========================================================================

  private float theta;
}

// ========================================================================
// EOF
// ========================================================================
